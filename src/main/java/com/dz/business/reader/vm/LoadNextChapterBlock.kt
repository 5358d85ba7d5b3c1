package com.dz.business.reader.vm

/**
 * Load the next chapter by the current chapter id.
 */
internal suspend fun ReaderVM.loadNextChapterBlock() {
    // Without a current chapter id nothing loads and no callback fires.
    val curChapterId = chapterId ?: return
    contentLoader.loadNextChapter(
        bookId = bookId,
        chapterId = curChapterId,
        loadCallback = loadCallback
    )
}

/*
 * Loads the chapter before the current one. A book-end fid goes to its recorded previous chapter.
 * A missing chapter id reports a failed LoadResult to loadCallback. Otherwise the content loader
 * is called with a listener that forwards each event to loadCallback.
 */
package com.dz.business.reader.vm

import app.reader.chapter.ChapterLoadListener
import app.reader.chapter.LoadResult
import app.core.business.reader.audio.AudioPlayerHost
import com.dz.business.reader.data.BookEndFid

internal suspend fun ReaderVM.loadPreChapterBlock(
    onNoMorePage: Boolean,
    isPreViewPayPage: Boolean
) {
    // A book-end fid loads the chapter before it.
    if (BookEndFid.isEndFid(fid)) {
        val parseEndFid = BookEndFid.parseFid(fid)
        loadChapter(parseEndFid.preChapterId)
        return
    }

    val curChapterId = chapterId
    // Blank ids stop here and never reach the content loader.
    if (curChapterId.isNullOrBlank()) {
        LoadResult(0).apply {
            message = "找不到当前章节id"
        }.also {
            loadCallback.onLoadResult(it)
        }
        return
    }

    // Wrap callback to open the previous chapter at its end position.
    val chapterLoadListener = object : ChapterLoadListener {
        override fun onLoadResult(loadResult: LoadResult) {
            loadResult.chapter?.getBook()?.let { file ->
                if (onNoMorePage
                    && isPreViewPayPage
                    && !AudioPlayerHost.instance.isPlaying()
                ) {
                    // Int.MAX_VALUE places the position at the chapter's end, so paging back from
                    // a pay preview page lands on its last page, unless audio is playing.
                    file.pos = Int.MAX_VALUE
                }
            }
            loadCallback.onLoadResult(loadResult)
        }

        override fun onLoading() {
            loadCallback.onLoading()
        }

        override fun onComplete() {
            loadCallback.onComplete()
        }
    }
    contentLoader.loadPreChapter(
        isPage = onNoMorePage,
        bookId = bookId,
        chapterId = curChapterId,
        loadCallback = chapterLoadListener
    )
}

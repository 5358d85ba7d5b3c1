package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.reader.request.LoadOneChapterParamBean
import app.store.DaoProvider
import com.dz.business.base.reader.intent.ReaderIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolve the source, chapter and reading position of the book,
 * then request the chapter content.
 */
internal suspend fun ReaderVM.initChapterContentBlock(
    readerIntent: ReaderIntent,
    isFirstOpenChapter: Boolean
) {
    // The route source and chapter id stay reassignable because a stored book can fill in either
    // one.
    var source = readerIntent.routeSource
    val bookId = readerIntent.bookId
    var chapterId = readerIntent.chapterId

    // Current chapter and reading pointer for this book.
    var currBookChapterId: String? = null
    var curChapterPost = readerIntent.currentPos ?: 0

    val bookEntity = withContext(Dispatchers.IO) {
        DaoProvider.newBookDao().queryBook(bookId)
    }

    if (bookEntity != null) {
        bookEntityData.value = bookEntity
        currBookChapterId = bookEntity.currentChapterId
        // For a book already stored, its saved position replaces the intent's currentPos.
        // currentPos applies otherwise, or when another chapter than the saved one is opened.
        if (chapterId.isNullOrEmpty() || chapterId == bookEntity.currentChapterId) {
            curChapterPost = bookEntity.currentPosition
        }

        if (source.isNullOrEmpty()) {
            source = bookEntity.source
        } else {
            // A non-empty route source is saved onto the stored book. An empty one falls back to
            // the stored source.
            DaoProvider.newBookDao().apply {
                updateBooks(BookInfoEntity(bookId).apply {
                    this.source = source
                })
            }
        }
    }

    // Set before requestLoad so the load uses the resolved source.
    contentLoader.setSource(source)

    // An explicit chapter id from the intent wins. chapterId can still be null here.
    if (chapterId.isNullOrEmpty() && !currBookChapterId.isNullOrEmpty()) {
        chapterId = currBookChapterId
    }

    val loadParamBean = LoadOneChapterParamBean(
        bookId = bookId,
        chapterId = chapterId
    )

    val chapterContentLoadCallback = ChapterContentLoadCallback(
        vm = this,
        fid = chapterId,
        restorePos = isFirstOpenChapter,
        pos = curChapterPost
    )

    requestLoad(
        loadParamBean = loadParamBean,
        chapterContentLoadCallback = chapterContentLoadCallback
    )
}

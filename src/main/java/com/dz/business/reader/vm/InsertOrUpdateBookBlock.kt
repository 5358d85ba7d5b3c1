/*
 * Merges book metadata from a BaseBookInfo into the stored book entity, or into a new one when the
 * query finds none. It saves the entity and publishes it through bookEntityData, and the whole
 * body runs on the IO dispatcher.
 */
package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider
import com.dz.business.base.data.bean.BaseBookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persist or update book metadata used by reader pipeline.
 */
internal suspend fun ReaderVM.insertOrUpdateBookBlock(bookInfo: BaseBookInfo) {
    withContext(Dispatchers.IO) {
        val bookId = bookInfo.bookId ?: ""
        val bookEntity = DaoProvider.newBookDao().queryBook(bookId) ?: BookInfoEntity(bookId)

        bookEntity.apply {
            bookName = bookInfo.bookName
            coverUrl = bookInfo.coverWap
            introduction = bookInfo.introduction
            unit = bookInfo.unit
            // A null or empty source keeps the stored one.
            if (!bookInfo.source.isNullOrEmpty()) {
                source = bookInfo.source
            }
            totalChapterNum = bookInfo.totalChapterNum
            status = bookInfo.status
            bookInfo.add_to_shelf?.let { shelf ->
                addToShelf = shelf.toInt()
            }
        }

        DaoProvider.newBookDao().insertOrUpdateBooks(bookEntity)
        // postValue, because this runs off the main thread.
        bookEntityData.postValue(bookEntity)
    }
}

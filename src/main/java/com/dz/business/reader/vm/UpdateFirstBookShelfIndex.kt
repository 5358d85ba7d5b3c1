/*
 * Moves the current book ahead of the shelf's first book by giving it a shelf index one lower. For
 * example, a first index of 5 gives 4; with no first index, the index is left unset. It also
 * stamps server time, flags the book for upload, and writes it through updateBooks.
 */
package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider
import app.device.Logger
import app.device.ServerTime

/**
 * 将当前书的书架索引设置为书架第一本书的索引 - 1，使当前书排在第一本书之前
 * 1. 第一本书有索引时，当前书的索引设置为该索引 - 1
 * 2. 更新当前书在数据库中的数据
 * @param curBook 当前正在阅读的书籍实体
 * @param firstShelBookEntity 书架上的第一本书实体
 */
internal suspend fun ReaderVM.updateFirstBookShelfIndex(
    curBook: BookInfoEntity,
    firstShelBookEntity: BookInfoEntity
) {
    // 创建当前书的书籍信息实体对象，用于更新其书架数据
    val bookInfoEntity = BookInfoEntity(curBook.id()).apply {
        // 将当前书的索引值设置为第一本书的索引值 - 1，确保它排在第一本书的前面
        firstShelBookEntity.shelfIndex?.let { shelfIndex = it - 1 }
        // 更新时间
        updateTime = ServerTime.now()
        // 标记为需要上传记录
        needUploadRecord = 1
    }
    // 将更新后的书籍信息保存到数据库
    DaoProvider.newBookDao().updateBooks(bookInfoEntity)
    // Logs the first book's name and index, not the value written for the current book.
    Logger.debug(
        "updateBookShelfIndex",
        "update firstBook=${firstShelBookEntity.bookName} first index=${firstShelBookEntity.shelfIndex}"
    )
}

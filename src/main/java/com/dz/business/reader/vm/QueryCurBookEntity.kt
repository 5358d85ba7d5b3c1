/*
 * Reads the current book's record from the book DAO by bookId, possibly null.
 */
package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider

/**
 * 查询当前书籍实体
 * @return 当前书籍实体
 */
internal suspend fun ReaderVM.queryCurBookEntity(): BookInfoEntity? {
    return DaoProvider.newBookDao().queryBook(bookId)
}

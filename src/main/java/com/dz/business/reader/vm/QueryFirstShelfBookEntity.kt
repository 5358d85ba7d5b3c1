/*
 * Fetches whichever book the book DAO returns as first, possibly null.
 */
package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider

internal suspend fun ReaderVM.queryFirstShelfBookEntity(): BookInfoEntity? {
    return DaoProvider.newBookDao().queryFirstBook()
}

/*
 * Reads one stored book record by id through the book DAO.
 */
package com.dz.business.reader.vm

import app.book.db.BookInfoEntity
import app.store.DaoProvider

suspend fun bookEntityQuery(intentBookId: String): BookInfoEntity? =
    DaoProvider.newBookDao().queryBook(intentBookId)

/*
 * Reads one cached chapter record by its book and chapter ids.
 */
package com.dz.business.reader.vm

import app.book.db.ChapterCache
import app.store.DaoProvider

suspend fun chapterEntityQuery(bookId: String, chapterId: String): ChapterCache? =
    DaoProvider.newChapterDao().queryChapter(bookId, chapterId)

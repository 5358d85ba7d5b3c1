/*
 * Runs the chapter record lookup on the IO dispatcher and returns its nullable result.
 */
package com.dz.business.reader.vm

import app.book.db.ChapterCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chapterEntityLoader(bookId: String, chapterId: String): ChapterCache? =
    withContext(Dispatchers.IO) {
        chapterEntityQuery(bookId, chapterId)
    }

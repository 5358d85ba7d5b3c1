/*
 * Queries on IO, then hands the nullable result to block on the caller's context.
 */
package com.dz.business.reader.vm

import app.book.db.ChapterCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReaderVM.getCurrentChapterInfo(block: (ChapterCache?) -> Unit) {
    val info = withContext(Dispatchers.IO) {
        chapterInfoQuery()
    }
    block(info)
}

/*
 * Reports whether the stored book's addToShelf flag equals 1; a missing book counts as not
 * shelved.
 */
package com.dz.business.reader.vm

import app.store.DaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReaderVM.isBookAddToShelf(): Boolean {
    val curBookEntity = withContext(Dispatchers.IO) {
        DaoProvider.newBookDao().queryBook(bookId)
    }
    return curBookEntity?.addToShelf == 1
}

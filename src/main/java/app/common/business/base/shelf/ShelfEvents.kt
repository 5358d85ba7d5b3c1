package app.common.business.base.shelf

import app.book.db.BookInfoEntity
import app.component.LiveValue
import app.shelf.edit.EditBookStore

/**
 * The shelf's events as the reader names them: a book added to the shelf is the edit store's
 * result, which the shelf and book detail observe.
 */
object ShelfEvents {
    @JvmStatic
    fun getInstance(): ShelfEvents = this

    fun addShelfSuccess(): LiveValue<BookInfoEntity> = EditBookStore.get().observeResult()
}

/*
 * Wraps the book DAO taken from the RepositoryDataBase singleton and turns each public call into
 * one or more suspend DAO calls. Insert-or-update first looks up a row id by bid. A hit runs the
 * entity's own update query. A miss stamps create and update times from server time and then
 * inserts. Batch insert-or-update holds a mutex shared by every instance, so two batches never
 * interleave their lookup-then-write steps.
 */
package com.dz.business.repository.dao.wrapper

import app.device.ServerTime
import app.book.db.BookInfoEntity
import com.dz.business.repository.db.RepositoryDataBase
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BookDaoWrapper {
    companion object {
        // Serializes batch inserts/updates across wrapper instances
        private val mutex = Mutex()
    }

    /**
     * Resolved once when the wrapper is built, so the database singleton must be usable at
     * construction time.
     */
    private val bookDao = RepositoryDataBase.instance.bookDao()

    suspend fun deleteAll(): Int {
        return bookDao.deleteAll()
    }

    suspend fun deleteByIds(bid: String): Int = deleteByIds(arrayOf(bid))

    suspend fun deleteByIds(bidList: Array<String>): Int {
        return bookDao.deleteBooksIn(bidList)
    }

    suspend fun deleteById(id: Int): Unit {
        bookDao.deleteByRowId(id)
    }

    suspend fun clearNotOnShelfBooks(): Int {
        return bookDao.deleteAllNotOnShelf()
    }

    suspend fun deleteByIdList(bidList: List<String>): Int {
        return bookDao.deleteShelfBooksByBids(bidList)
    }

    suspend fun queryBooks(): List<BookInfoEntity> {
        return bookDao.getAllBooks()
    }

    suspend fun insertOrUpdateBook(book: BookInfoEntity): Unit {
        // On this update path createTime and updateTime are not touched here; whatever the update
        // query writes comes from the entity itself.
        if (bookDao.getRowIdByBid(book.bid) != null) {
            book.toUpdateQuery().run {
                bookDao.rawQuery(this)
            }
        } else {
            // Server time is read twice, so createTime and updateTime can differ by a few
            // milliseconds.
            book.createTime = ServerTime.instance.currentTimeMillis()
            book.updateTime = ServerTime.instance.currentTimeMillis()
            book.let { bookDao.insertBooks(arrayOf(book)) }
        }
    }

    suspend fun insertOrUpdateBooks(vararg book: BookInfoEntity) {
        // Only this batch path takes the lock; direct calls to insertOrUpdateBook or updateBooks
        // run unlocked.
        mutex.withLock {
            book.forEach {
                insertOrUpdateBook(it)
            }
        }
    }

    suspend fun queryBook(bid: String): BookInfoEntity? {
        return bookDao.getBookByBid(bid)
    }

    /**
     * Delegates to getBooksNeedUpload, unlike queryBooks, which uses getAllBooks.
     */
    suspend fun queryAllBooks(): List<BookInfoEntity> {
        return bookDao.getBooksNeedUpload()
    }

    suspend fun queryBookList(): List<BookInfoEntity> {
        return bookDao.getShelfBooks()
    }

    /** ReaderVM's forms of insertOrUpdateBook and queryFirstBook. */
    suspend fun insertOrUpdate(book: BookInfoEntity) = insertOrUpdateBook(book)

    suspend fun queryFirstShelfBook(): BookInfoEntity? = queryFirstBook()

    suspend fun queryFirstBook(): BookInfoEntity? {
        return bookDao.getFirstShelfBook()
    }

    /**
     * Runs one update query per book with no existence check, so a book with no stored row changes
     * nothing and is not inserted.
     */
    suspend fun updateBooks(vararg book: BookInfoEntity) {
        book.forEach {
            bookDao.rawQuery(it.toUpdateQuery())
        }
    }
}

/*
 * Writes book and chapter records through the DAOs from DaoProvider and tells shelf observers
 * about newly shelved books. checkBookAddToShelf queries the stored book first. It then saves the
 * book with addToShelf set to 1 via saveBookToShelf. Only if that earlier query showed the book
 * off the shelf does it call postBookAddToShelf, which re-reads the row and posts it to
 * EditBookStore. buildChapterEntity maps a BaseChapterInfo into a ChapterCache, and
 * insertOrUpdateChapter stamps that entity with the current user id before writing it.
 */
package com.dz.business.reader.load

import app.kv.data.BaseKv
import app.shelf.edit.EditBookStore
import app.book.db.BookInfoEntity
import app.book.db.ChapterCache
import app.store.DaoProvider
import com.dz.business.base.data.bean.BaseChapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DBHelper {
    companion object {
        fun checkBookAddToShelf(bookId: String, bookName: String? = null, coverWap: String? = null) {
            // The work runs on the IO dispatcher in a new scope, so the call returns at once,
            // before anything is read or written.
            MainScope().launch(Dispatchers.IO) {
                val book = DaoProvider.newBookDao().queryBook(bookId)
                // A missing row counts as off the shelf, so a book never stored before is posted
                // after the save.
                val inShelf = book?.addToShelf == 1
                // The save must come after the query, or inShelf would always read 1, and before
                // the post, which reads the saved row back.
                saveBookToShelf(bookId, bookName, coverWap, 1, null)
                // Shelf observers are only notified when the book was not on the shelf before
                if (!inShelf) {
                    postBookAddToShelf(bookId)
                }
            }
        }

        fun buildChapterEntity(chapter: BaseChapterInfo): ChapterCache {
            return ChapterCache().apply {
                this.cid = chapter.chapterId.toString()
                this.bid = chapter.bookId.toString()
                this.bookName = chapter.bookName
                this.chapterName = chapter.chapterName
                this.chapterNum = chapter.index
                this.content = chapter.content
                this.nextCid = chapter.nextChapterId
                this.preCid = chapter.preChapterId
                this.expireTime = chapter.expireDate ?: 0
                val chapterContent = chapter.content
                // Null, empty or whitespace-only content gives -1; any non-blank text gives 1.
                this.download =
                    if (chapterContent != null && chapterContent.isNotBlank()) 1 else -1
                this.ver = chapter.ver
                this.secretKey = chapter.secretKey
                this.wordNum = chapter.chapterWordNumber
                this.buyWay = chapter.buyWay
                this.charge = chapter.isCharge
            }
        }

        suspend fun saveBookToShelf(
            bookId: String?,
            bookName: String?,
            coverWap: String?,
            addToShelf: Int?,
            status: Int?
        ) {
            // A null bookId writes nothing and raises no error.
            if (bookId != null) {
                val bookEntity =
                    BookInfoEntity(bookId).apply {
                        this.bookName = bookName
                        this.coverUrl = coverWap
                        this.status = status
                        // A null addToShelf leaves whatever value BookInfoEntity(bookId) starts
                        // with.
                        if (addToShelf != null) {
                            this.addToShelf = addToShelf
                        }
                    }
                DaoProvider
                    .newBookDao()
                    .insertOrUpdateBooks(bookEntity)
            }
        }

        /**
         * 更新或者获取章节数据缓存
         * @param baseChapterInfo
         */
        suspend fun insertOrUpdateChapter(baseChapterInfo: BaseChapterInfo): ChapterCache {
            val updateEntity =
                buildChapterEntity(baseChapterInfo).apply {
                    uid = BaseKv.userId
                }
            DaoProvider
                .newChapterDao()
                .insertOrUpdate(updateEntity)
            // Returns the same instance that was written, uid included.
            return updateEntity
        }

        /**
         * 更新书架数据
         * @param bookId
         */
        suspend fun postBookAddToShelf(bookId: String) {
            val book = DaoProvider.newBookDao().queryBook(bookId)
            if (book != null) {
                EditBookStore.get().observeResult().post(book)
            }
            // The selection post with null happens on every call, even when no row was found.
            EditBookStore.get().observeSelection().post(null)
        }
    }
}

/*
 * Implements the shelf's edit-book controller: it supplies the shelf page, reads the first stored
 * book, and adds one book to the shelf over the network. The add flow sets the callback's editing
 * flag, sends one request, merges the returned shelf with local books and publishes it through
 * ShelfInsideEvents, then hands the first returned book to the callback and EditBookStore. The
 * flag clears when the request ends, so a second call made while one is in flight returns at once.
 */
package com.dz.business.shelf

import androidx.fragment.app.Fragment
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.book.db.BookInfoEntity
import app.shelf.request.ShelfApi
import app.shelf.edit.EditBookCallback
import app.shelf.edit.EditBookController
import app.shelf.edit.EditBookStore
import app.store.DaoProvider
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.business.shelf.ui.page.ShelfFragment
import com.dz.business.shelf.utils.ShelfDataUtil
import com.dz.business.shelf.vm.ShelfVM
import kotlinx.coroutines.runBlocking

/**
 * 书架模块对外接口实现
 */
class ShelfMSImpl : EditBookController {
    override fun getFragment(): Fragment {
        return ShelfFragment()
    }

    fun getShelfFirstBook(): BookInfoEntity? {
        // Blocks the calling thread until the database query completes.
        val result = runBlocking{
            val bookDao = DaoProvider.newBookDao()
            bookDao.queryFirstBook()
        }
        return result
    }
    override fun isEditMode(): Boolean = ShelfVM.dirty

    override fun getResult(): BookInfoEntity? = EditBookStore.get().observeResult().value

    override fun showEditDialog(
        bookId: String,chapterId: String?,source: String,addType: String,
        callback: EditBookCallback
    ) {
        if (callback.editing) return

        val shelfRequestBooks = mutableListOf<ShelfRequestBook>()
        val shelfRequestBook = ShelfRequestBook()
        shelfRequestBook.bookId = bookId
        shelfRequestBook.chapterId = chapterId.orEmpty()
        shelfRequestBook.source = source
        shelfRequestBooks.add(shelfRequestBook)

        callback.editing = true

        val request = ShelfApi.companion.api.addShelf()
        request.withBooks(1, 0, shelfRequestBooks, addType, null, null)
        // onComplete runs when the request starts, before any response arrives.
        request.onStart {
            callback.onComplete()
        }
        request.onSuccess { responseModel: HttpResponseModel<ShelfBean> ->
            responseModel.data?.apply {
                val localAddData = this@apply.bookshelfBooks
                if (localAddData != null) {
                    // The merged list is published asynchronously through the callback,
                    // independent of the first-book handling below.
                    ShelfDataUtil.mergeServerLocalBooks(this@apply) { mergeData ->
                        ShelfInsideEvents.getLazyInstance().shelfBeanEvent.value = mergeData
                    }

                    if (localAddData.size > 0) {
                        localAddData[0]?.apply {
                            val entity = this.toBookEntity(0)
                            // Marks the returned book as on the shelf before it reaches the
                            // callback and the shared result.
                            entity.addToShelf = 1
                            callback.onSuccess(entity)
                            EditBookStore.get().observeResult().value = entity
                        }
                    }
                }
            }
        }
        request.onError {
            callback.onError(it)
        }
        request.onEnd {
            callback.editing = false
        }
        request.doRequest()
    }
}

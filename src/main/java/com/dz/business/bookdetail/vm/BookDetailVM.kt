/*
 * Loads a book's detail for a page and exposes it through LiveData. The stored current chapter id
 * is first read on the IO dispatcher, then a detail request is sent carrying the book id, that
 * chapter id and the intent's route source. The request callbacks switch the page state through
 * the delegate and then call post(). buildSourceJson turns the page intent into a source node for
 * this book.
 */
package com.dz.business.bookdetail.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.store.DaoProvider
import com.dz.business.track.trace.toSourceNode
import app.network.onFail
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.bookdetail.intent.BookDetailIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.bookdetail.data.BookDetailData
import com.dz.business.bookdetail.network.BookDetailNetWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookDetailVM : PageVM<BookDetailIntent>() {
    /**
     * Set only in the success callback, so a failed reload keeps the previous value.
     */
    val bookDetail = MutableLiveData<BookDetailData?>()

    fun loadBookDetail(bookId: String) {
        // An empty id returns before any query or request, so the page state is left unchanged.
        if (bookId.isEmpty()) return
        viewModelScope.launch {
            // The value is null when the book is not stored locally. It becomes an empty chapter
            // id in the request below.
            val currentChapterId = withContext(Dispatchers.IO) {
                val bookDao = DaoProvider.newBookDao()
                val book = bookDao.queryBook(bookId)
                book?.currentChapterId
            }
            BookDetailNetWork.get().getBookDetail().apply {
                setBookId(bookId)
                setChapterId(currentChapterId ?: "")
                setSource(intent?.bookRouteSource ?: "")
            }.onStart {
                delegate.showRetry()
                delegate.post()
            }.onSuccess {
                bookDetail.value = it.data
                delegate.showCustom()
                delegate.post()
            }.onFail {
                delegate.showError(it)
                delegate.post()
            }.execute()
        }
    }

    fun buildSourceJson(bookId: String, bookName: String): String {
        var json = ""
        // Returns an empty string when there is no intent or the node gives no JSON. Otherwise the
        // intent's node is returned as JSON, with its content id and name replaced by this book's.
        intent?.toSourceNode()?.apply {
            contentId = bookId
            contentName = bookName
        }?.toJson()?.let {
            json = it
        }
        return json
    }
}

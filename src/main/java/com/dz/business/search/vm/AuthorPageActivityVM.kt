/*
 * Fetches an author's books page by page and turns each page into recycler cells.
 * getAuthorPageDataCall sends the search-result request with the author as keyword, type
 * TYPE_AUTHOR and an extra pageSize parameter. On success it switches the status view to custom
 * content and then publishes the bean in authorPageDataCall. On failure it tells the bound
 * NetworkCallback whether a later page failed. parseSearchResult converts such a bean into cells,
 * and the two report methods send tracking events.
 */
package com.dz.business.search.vm

import androidx.lifecycle.LifecycleOwner
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.livedata.StateLiveData
import app.network.bindLifecycle
import app.network.onError
import app.network.onSuccess
import app.params.putInt
import app.search.request.SearchApi
import app.ui.recycler.RecyclerCell
import com.dz.business.base.search.intent.AuthorPageIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.search.data.SearchResultBean
import com.dz.business.search.ui.component.SearchAuthorPageItem
import com.dz.business.search.ui.component.SearchEmptyItem
import com.dz.business.track.events.DzTrackEvents

/** The author page: the author's books, [pageSize] a page, through the search request (1203, type 1). */
class AuthorPageActivityVM : PageVM<AuthorPageIntent>(), EventSource<NetworkCallback> {
    val authorPageDataCall = StateLiveData<SearchResultBean>()

    fun getIntentOrNull(): AuthorPageIntent? = intent
    fun getStatusController() = delegate
    fun netListenerCall(owner: LifecycleOwner, callback: NetworkCallback) = bindCallback(owner, callback)

    fun getAuthorPageDataCall(author: String, page: Int, pageSize: Int) {
        val request = SearchApi.companion.api.searchResult().withKeyWord(author).withPage(page).withType(TYPE_AUTHOR)
        request.putInt("pageSize", pageSize)
        // bindLifecycle(pageId) ties the request to this page's id.
        request.bindLifecycle(pageId)
            .onSuccess {
                // The status view is switched before the data is published.
                delegate.showCustom().post()
                authorPageDataCall.value = it.data
            }
            .onError { callback?.onError(it, page > 1) }
            .execute()
    }

    /** The books as cells; an empty first page shows the empty item. */
    fun parseSearchResult(result: SearchResultBean): List<RecyclerCell<*>> {
        val books = result.bookList
        if (books.isNullOrEmpty()) {
            // For example, page 1 with no books gives one empty-state cell, while page 3 with no
            // books gives an empty list, so nothing is appended.
            return if (result.page == 1) listOf(RecyclerCell<String>().setViewClass(SearchEmptyItem::class.java).setData("")) else emptyList()
        }
        return books.map {
            // The keyword is copied into each book for its cell, which changes the bean's books in
            // place.
            it.keyWord = result.keyWord
            RecyclerCell<Any>().setViewClass(SearchAuthorPageItem::class.java).setData(it)
        }
    }

    /**
     * Tracks whether the author search found anything, with the author as keyword and the given
     * search type.
     */
    fun reportAssInfoShow(hasResult: Boolean, searchType: String, author: String) {
        DzTrackEvents.get().getSearchActionEvent().withHasResult(hasResult).withKeyword(author)
            .withSearchType(searchType).track()
    }

    fun reportLabelShow(pType: String, searchType: String, author: String) {
        DzTrackEvents.get().getHivePvEvent().setPType(pType).track()
    }

    companion object {
        /**
         * Type value sent with the search-result request for author searches.
         */
        const val TYPE_AUTHOR = 1
    }
}

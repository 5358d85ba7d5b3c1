/*
 * Holds the search page's three network results as separate live data and lets the page bind one
 * NetworkCallback for loading state. Hot words and associate words are published on success only;
 * a failure publishes nothing. search publishes each page of results and then calls onComplete.
 * Its start and error callbacks carry page > 1 so the page can tell a load-more from a fresh
 * search. Every request is bound to pageId.
 */
package com.dz.business.search.vm

import androidx.lifecycle.LifecycleOwner
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.livedata.StateLiveData
import app.network.bindLifecycle
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.search.request.SearchApi
import com.dz.business.base.search.intent.SearchIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.search.data.SearchAssociateBean
import com.dz.business.search.data.SearchHomeBean
import com.dz.business.search.data.SearchResultBean
import com.dz.business.track.events.DzTrackEvents

/** The search page: hot words (1201), associate words (1202) and paged results (1203). */
class SearchActivityVM : PageVM<SearchIntent>(), EventSource<NetworkCallback> {
    /**
     * Private so only this VM sets them; the getters below hand out these same instances.
     */
    private val home = StateLiveData<SearchHomeBean>()
    private val associate = StateLiveData<SearchAssociateBean>()
    private val result = StateLiveData<SearchResultBean>()

    fun homeLiveData() = home
    fun associateLiveData() = associate
    fun resultLiveData() = result
    fun statusPoster() = delegate

    fun setRequestCallback(owner: LifecycleOwner, callback: NetworkCallback) = bindCallback(owner, callback)

    fun loadHomeData() {
        SearchApi.companion.api.searchHome().bindLifecycle(pageId)
            .onSuccess { home.value = it.data }.execute()
    }

    fun requestAssociate(keyWord: String) {
        SearchApi.companion.api.searchAssociate().withKeyWord(keyWord).bindLifecycle(pageId)
            .onSuccess { associate.value = it.data }.execute()
    }

    /** A first page replaces the results (the callback hides the old ones), a later page is added. */
    fun search(keyWord: String, page: Int, type: Int) {
        // For example, search(k, 2, t) calls onLoadingChanged(true), and on failure onError(e,
        // true); page 1 passes false to both.
        SearchApi.companion.api.searchResult().withKeyWord(keyWord).withPage(page).withType(type)
            .bindLifecycle(pageId)
            .onStart { callback?.onLoadingChanged(page > 1) }
            .onSuccess {
                // The value is set before onComplete is called.
                result.value = it.data
                callback?.onComplete()
            }
            .onError { callback?.onError(it, page > 1) }
            .execute()
    }

    /**
     * Tracks whether a search found anything, with its keyword and search type.
     */
    fun trackSearchResult(hasResult: Boolean, searchType: String, keyWord: String) {
        DzTrackEvents.get().getSearchActionEvent().withHasResult(hasResult).withKeyword(keyWord)
            .withSearchType(searchType).track()
    }

    fun trackPageEvent(pType: String, searchType: String, keyWord: String) {
        DzTrackEvents.get().getHivePvEvent().setPType(pType).track()
    }
}

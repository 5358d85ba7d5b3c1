/*
 * Base for paged lists. getDataFromServer resets or advances the page counter, builds the
 * subclass's request with page and pageFlag parameters, and merges each response into items.
 * Subclasses supply the first page number, the request and the conversion to child items.
 * loadState uses 1 for data, 3 for empty and 4 for an error with no items. Starting a load aborts
 * the previous request, so at most one request is tracked at a time.
 */
package com.dz.business.personal.vm

import app.domain.BaseDataRequest
import app.livedata.StateLiveData
import app.network.onError
import app.network.onResponse
import app.params.putInt
import app.params.putString
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.base.RefreshLoadMoreBean
import com.dz.business.personal.base.RefreshLoadMoreChildBean
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent

abstract class RefreshLoadMoreVM<PB : RefreshLoadMoreBean, CB : RefreshLoadMoreChildBean> :
    PageVM<RouteIntent>() {

    protected var request: BaseDataRequest<HttpResponseModel<PB>>? = null
    protected var page: Int = 1
    /**
     * The server's paging cursor is sent with the next request. It starts empty and is not cleared
     * on refresh, so a refresh sends the last cursor received.
     */
    private var pageFlag: String? = ""
    private var hasMore = false

    val isHasMore: Boolean
        get() = hasMore

    var loadState = StateLiveData<Int>()
    var errorMessage = StateLiveData<String>()
    val items = mutableListOf<CB>()
    val pageChange = StateLiveData<Int>()

    /**
     * Holds the children of the most recent page only, or null when toChildItems returned null.
     */
    var lastItems: List<CB>? = null
    /**
     * Set only when an error arrives while items is empty.
     */
    var lastException: RequestException? = null

    fun getDataFromServer(isRefresh: Boolean, isShowLoading: Boolean = false) {
        request?.abort()
        if (isRefresh) {
            page = getFirstPage()
        } else {
            ++page
        }
        // Captured so the error handler can tell whether the counter moved. Example: page 2,
        // loadMore makes 3, and a failure sets it back to 2. If a refresh has reset page to 1 in
        // the meantime, the counter is left alone.
        val requestedPage = page
        val loadMoreRequest = createRequest().apply {
            putInt("page", page)
            putString("pageFlag", pageFlag ?: "")
        }
        loadMoreRequest
            .onResponse { response: HttpResponseModel<PB> ->
                val data = response.data
                if (data == null) {
                    // Null data reports 3 even when items still holds earlier pages.
                    loadState.setValue(3)
                } else {
                    loadState.setValue(1)
                    onPreparePageBean(data)
                }
            }
            .onError { e: RequestException ->
                // A failed load-more returns the counter to the last loaded page.
                if (!isRefresh && page == requestedPage) {
                    page = requestedPage - 1
                }
                // 当没有数据时才更新界面状态
                if (items.isNullOrEmpty()) {
                    lastException = e
                    loadState.setValue(4)
                }
                errorMessage.value = e.message
            }
        request = loadMoreRequest
        // The request is started before the retry view is shown.
        request!!.execute()
        if (isShowLoading) {
            // Only refresh passes true here. refreshSilently and loadMore skip showRetry.
            delegate.apply {
                showRetry()
                post()
            }
        }
    }

    fun refresh() {
        getDataFromServer(true, true)
    }

    fun loadMore() {
        getDataFromServer(false)
    }

    /**
     * 静默刷新，不会 showRetry
     */
    fun refreshSilently() {
        getDataFromServer(true)
    }

    private fun onPreparePageBean(bean: PB) {
        // hasMore is true only when the bean reports exactly 1.
        hasMore = bean.getHasMore() == 1
        pageFlag = bean.getPageFlag()
        // items is cleared only for the first page, so a refresh replaces the list while later
        // pages append to it.
        if (page == getFirstPage()) {
            items.clear()
        }
        lastItems = toChildItems(bean)
        lastItems?.let {
            items.addAll(it)
        }
        // An empty merged list overrides the 1 that the response handler set just before.
        if (items.isNullOrEmpty()) {
            loadState.setValue(3)
        }
        // pageChange emits 1 for an appended page and 0 for the first page. A page number below
        // the first page emits nothing.
        if (page > getFirstPage()) {
            pageChange.setValue(1)
        } else if (page == getFirstPage()) {
            pageChange.setValue(0)
        }
    }

    /**
     * Returning null adds nothing to items but leaves lastItems null.
     */
    protected abstract fun toChildItems(bean: PB): List<CB>?

    abstract fun getFirstPage(): Int

    abstract fun createRequest(): BaseDataRequest<HttpResponseModel<PB>>

}

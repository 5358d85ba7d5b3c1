/*
 * Backs the bookshelf page: it loads shelf data, pages further results, deletes books and turns
 * book, banner and adornment data into RecyclerCell items for the list. Results go out through
 * shelfLiveData, moreLiveData and the ShelfCallback returned by getCallback. Around each request,
 * delegate.showRetry or showCustom followed by post switches the page state. Every successful
 * response passes through updatePageFlag, so pageFlag and hasMore follow the latest page.
 * loadShelfData stamps lastRefreshTime, which checkNeedRefresh later compares against.
 */
package com.dz.business.shelf.vm

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.dz.business.base.vm.PageVM
import com.dz.business.shelf.data.Banner
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.business.shelf.ui.component.ShelfAddBookItemComp
import com.dz.business.shelf.ui.component.ShelfBannerComp
import com.dz.business.shelf.ui.component.ShelfBookItemComp
import com.dz.business.shelf.ui.component.ShelfBottomAdornComp
import com.dz.business.shelf.ui.component.ShelfEmptyAdornComp
import com.dz.business.shelf.ui.component.ShelfTopAdornComp
import com.dz.business.shelf.utils.ShelfDataUtil
import com.dz.foundation.router.RouteIntent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.shelf.data.ShelfKVData
import app.base.component.event.EventSource.EventCallbacks.getCallback
import app.shelf.request.ShelfApi
import app.device.Logger as LogHelper
import app.network.bindLifecycle
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.ui.recycler.RecyclerCell
import app.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * des:书架VM
 */
class ShelfVM : PageVM<RouteIntent>(), EventSource<ShelfVM.ShelfCallback> {
    /**
     * These flags are shared by every ShelfVM instance; deleting stays true from the start of a
     * delete request until its success or error handler runs.
     */
    companion object {
        var dirty: Boolean = false
        var deleting: Boolean = false
    }

    // 上次刷新数据的时间
    private var lastRefreshTime = 0L
    /**
     * Receives the first page, first from the local cache and then the merged server result, while
     * moreLiveData receives later pages.
     */
    val shelfLiveData = StateLiveData<ShelfBean>()
    val moreLiveData = StateLiveData<ShelfBean>()
    val locationOnScreen = IntArray(2)
    val bookList: MutableList<ShelfBookInfo> = mutableListOf()
    var pageNumber = 1
    /**
     * Written only by updatePageFlag, taken from the latest successful response.
     */
    var pageFlag: String? = null
        private set
    var needScrollTop = false
    /**
     * True only when the server's hasMore field equals 1; null data or any other value gives
     * false.
     */
    private var hasMore: Boolean = false

    /**
     *  布局格式转化
     */
    fun buildBookItems(
        data: List<ShelfBookInfo>,
        index: Int,
        actionListener: ShelfBookItemComp.ActionListener,
    ) = mutableListOf<RecyclerCell<ShelfBookInfo>>().apply {
        // Every book in the batch is stamped with the same index as firstBookItemPos.
        data.forEach { bookInfo ->
            bookInfo.firstBookItemPos = index
            add(buildBookItem(bookInfo, actionListener))
        }
    }

    fun buildBannerItem(data: List<Banner>) =
        RecyclerCell<List<Banner>>().apply {
            viewClass = ShelfBannerComp::class.java
            setData(data)
            // Banner, top and bottom adorn cells take span 3, while book and add-book cells take
            // span 1.
            spanSize = 3
        }

    fun buildEmptyAdorn(lineCount: Int) = RecyclerCell<Any>().apply {
        viewClass = ShelfEmptyAdornComp::class.java
        setData("")
        // The empty adorn spans lineCount columns and carries an empty string as data.
        spanSize = lineCount
    }

    fun buildTopAdorn(showAdd: Boolean) = RecyclerCell<Boolean>().apply {
        viewClass = ShelfTopAdornComp::class.java
        setData(showAdd)
        spanSize = 3
    }

    fun buildBottomAdorn() = RecyclerCell<Any>().apply {
        viewClass = ShelfBottomAdornComp::class.java
        setData("")
        spanSize = 3
    }

    fun buildAddBookItem(spanSize: Int) = RecyclerCell<Int>().apply {
        viewClass = ShelfAddBookItemComp::class.java
        // The spanSize argument is only handed to the component as data; the cell itself always
        // spans 1.
        setData(spanSize)
        this.spanSize = 1
    }

    private fun buildBookItem(
        data: ShelfBookInfo,
        actionListener: ShelfBookItemComp.ActionListener,
    ) = RecyclerCell<ShelfBookInfo>().apply {
        viewClass = ShelfBookItemComp::class.java
        setData(data)
        setActionListener(actionListener)
        this.spanSize = 1
    }

    /**
     * The block is only ever called with true, at most once, and not at all when neither condition
     * holds. For example, with the last refresh 30 s ago, a logged-in user and no first login, it
     * gets true; the same timing while logged out gives no call. Because lastRefreshTime starts at
     * 0, the first check passes once elapsedRealtime exceeds 60000 ms.
     */
    fun checkNeedRefresh(
        isLogin: Boolean,
        firstLogin: Boolean,
        block: ((Boolean) -> Unit),
    ) {
        // 距离上次刷新>1分钟 true
        val isMoreThanOneMinute =
            (SystemClock.elapsedRealtime() - lastRefreshTime) > (60 * 1000 * 1)
        // 大于1分钟
        if (isMoreThanOneMinute) {
            block.invoke(true)
            LogHelper.d("checkNeedRefreshShelf", "needUploadBookList ：大于1分钟")
            return
        }
        // 不大于1分钟，当前已登录，不是首次登录
        val isNeedRefreshBookList = isLogin && !firstLogin
        if (isNeedRefreshBookList) {
            block.invoke(true)
            return
        }
    }

    fun deleteBooks(
        batchType: Int,
        chosenCount: Int,
        deleteBooks: List<ShelfRequestBook>,
        remainBookCount: Int,
        bookIds: String?,
    ) {
        // Deletion goes through the addShelf request, with the chosen books, the remaining count
        // and the book ids.
        val api = ShelfApi.companion.api.addShelf()
        api.bindLifecycle(pageId)
        api.withBooks(batchType, chosenCount, deleteBooks, "", remainBookCount, bookIds)
        // Marks deleting and switches the page state before the request runs; both outcomes below
        // restore the custom state.
        api.onStart {
            deleting = true
            delegate.showRetry()
            delegate.post()
        }
        api.onSuccess { response ->
            deleting = false
            delegate.showCustom()
            delegate.post()
            response.data?.let {
                updatePageFlag(it)
                // A null replaceType is passed on as operationTag 1.
                getCallback(this)?.onDeleteSuccess(deleteBooks, it, it.replaceType?:1)
            }
        }
        api.onError { t ->
            deleting = false
            delegate.showCustom()
            delegate.post()
            ToastUtils.showToastIfNotEmpty(t.message)
        }
        api.execute()
    }

    /**
     * 优先使用接口返回的banner并缓存，否则读取缓存
     */
    fun getBannerList(shelfBean: ShelfBean): List<Banner>? {
        // Server banners win and overwrite the cached JSON, and the cache is only read when the
        // response has none. The result is null when both are empty.
        return if (!shelfBean.bookshelfBanner.isNullOrEmpty()) {
            shelfBean.bookshelfBanner.also {
                saveBannerList(shelfBean.bookshelfBanner!!)
            }
        } else {
            val json = ShelfKVData.shelfBannerData
            if (!TextUtils.isEmpty(json)) parseBannerJson(json) else null
        }
    }

    fun parseBannerJson(json: String?): List<Banner> {
        val gson = Gson()
        // The anonymous TypeToken keeps the generic Banner element type so Gson builds Banner
        // objects.
        return gson.fromJson(json, object : TypeToken<ArrayList<Banner>>() {}.type)
    }

    private fun saveBannerList(bannerList: List<Banner>) {
        ShelfKVData.shelfBannerData = Gson().toJson(bannerList)
    }

    fun loadShelfData(isRefresh: Boolean) {
        refreshing = isRefresh
        // The timestamp is taken before the request, so even a failed load restarts the one-minute
        // window in checkNeedRefresh.
        lastRefreshTime = SystemClock.elapsedRealtime()
        var localData: ShelfBean? = null
        viewModelScope.launch {
            // 先读取缓存
            if (!isRefresh) {
                // A non-refresh load shows cached shelf data, read on the IO dispatcher, before
                // the network result arrives.
                localData = withContext(Dispatchers.IO) {
                    ShelfDataUtil.getLocalShelfData()
                }
                localData?.let {
                    shelfLiveData.setValue(it)
                }
            }
            val api = ShelfApi.companion.api.shelfRequest()
            api.bindLifecycle(pageId)
            // An empty page flag asks for the first page.
            api.setPageFlag("")
            api.onStart {
                // 仅当非刷新且无缓存数据时显示等待框
                if (!isRefresh && localData == null) {
                    delegate.showRetry()
                    delegate.post()
                }
            }
            api.onSuccess { response ->
                response.data?.let {
                    updatePageFlag(it)
                    it.limitChapterNum?.let { v ->
                        ShelfKVData.limitChapterNum = v
                    }

                    // The merged server and local result replaces the cached value shown earlier,
                    // and hasSyncOVBooks records that the merge ran.
                    ShelfDataUtil.mergeServerLocalBooks(it) { newData ->
                        shelfLiveData.setValue(newData)
                        BaseKv.hasSyncOVBooks = true
                    }
                }
                // Runs even when response.data is null, so the page always leaves the waiting
                // state on success.
                delegate.showCustom()
                delegate.post()
            }
            api.onError {
                // The second argument reports whether some shelf data is already on screen, for
                // example from the cache.
                getCallback(this@ShelfVM)?.onError(it, shelfLiveData.value!=null)
            }
            api.execute()

        }
    }

    /**
     * Page state is left untouched, and response.data, even if null, goes straight to moreLiveData
     * after updating pageFlag and hasMore.
     */
    fun loadShelfDataMore(pageFlag: String) {
        val api = ShelfApi.companion.api.shelfRequest()
        api.bindLifecycle(pageId)
        api.setPageFlag(pageFlag)
        api.onStart {
        }
        api.onSuccess { response ->
            updatePageFlag(response.data)
            moreLiveData.setValue(response.data)
        }
        api.onError {
            // Errors while paging always report that data is already shown.
            getCallback(this)?.onError(it, true)
        }
        api.execute()
    }
    /**
     * Only held here for callers through the getter and setter.
     */
    private var coverBitmap: Bitmap? = null

    fun getCoverBitmap(): Bitmap? {
        return coverBitmap
    }

    fun setCoverBitmap(mCoverBitmap: Bitmap?) {
        this.coverBitmap = mCoverBitmap
    }

    interface ShelfCallback : NetworkCallback {
        fun onDeleteSuccess(deleteBooks: List<ShelfRequestBook>, data: ShelfBean, operationTag: Int)
    }

    /**
     * Set only by loadShelfData, to its isRefresh argument.
     */
    var refreshing: Boolean = false
        private set

    fun isHasMore(): Boolean {
        return this.hasMore
    }

    internal fun updatePageFlag(data: ShelfBean?) {
        this.pageFlag = data?.pageFlag
        this.hasMore = data?.hasMore == 1
    }

    var loadingMore: Boolean = false
    var pageName: String? = null
}

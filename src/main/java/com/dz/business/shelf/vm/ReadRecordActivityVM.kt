/*
 * Backs the read-record page by fetching pages of read records and deleting selected ones. reqData
 * is the single fetch path: refresh and loadMore both call it, and a successful delete calls
 * refresh. First-page results go to refreshData and later pages to loadMoreData. Paging relies on
 * pageFlag, which each response overwrites, so loadMore continues from the last successful
 * response. The loading flag is set when a delete starts and is cleared by a failed delete or by
 * the outcome of a first-page fetch.
 */
package com.dz.business.shelf.vm

import app.livedata.StateLiveData
import app.base.component.event.EventMarker
import app.base.component.event.EventSource
import app.shelf.request.ReadRecordRequest
import app.shelf.request.ShelfApi
import app.toast.ToastUtils
import app.network.onError
import app.network.onResponse
import app.network.onStart
import com.dz.business.base.vm.PageVM
import com.dz.business.shelf.data.UserReadRecordVo
import com.dz.foundation.router.RouteIntent

class ReadRecordActivityVM : PageVM<RouteIntent>(), EventSource<ReadRecordActivityVM.ReadRecordView> {
    private var pageFlag: String? = null
    var hasMore = false
    var editMode = false
    var deleteSucceeded = false
    var loading = false

    // 请求
    private var currentRequest: ReadRecordRequest? = null

    // 数据
    val refreshData = StateLiveData<List<UserReadRecordVo>>()
    val loadMoreData = StateLiveData<List<UserReadRecordVo>>()

    /**
     * Filled by updateSelection and replaced by refresh; its records' bookIds are what
     * deleteReadRecord sends.
     */
    var selectedRecords: MutableList<UserReadRecordVo> = mutableListOf()
        private set

    interface ReadRecordView : EventMarker {
        fun setLoadMoreState(isLoadMore: Boolean)
    }

    /**
     * 切换编辑状态
     */
    fun toggleEditMode() {
        editMode = !editMode
    }

    /**
     * 处理选择事件
     */
    fun updateSelection(data: UserReadRecordVo) {
        // The caller sets data.isSelected beforehand, and that flag, rather than a toggle, decides
        // whether the record is added or removed.
        if (data.isSelected) {
            selectedRecords.add(data)
        } else {
            selectedRecords.remove(data)
        }
    }

    /**
     * 重置选择
     */
    fun clearSelection() {
        selectedRecords.clear()
    }

    /**
     * 删除选择项
     */
    fun deleteReadRecord() {
        // Only book ids are sent, so the delete targets records by book.
        val recordIds = selectedRecords.map {
            it.bookId
        }

        val request = ShelfApi.companion.api.deleteRecord()
            .withBookIdList(recordIds)

        request.onStart {
            delegate.apply {
                showRetry()
                post()
            }
            loading = true
        }.onResponse {
            delegate.apply {
                showCustom()
                post()
            }
            // Only isDelete equal to 1 counts as success. On success the first page reloads with
            // loading shown, and loading stays true until that refresh responds with data or
            // fails.
            if (it.data?.isDelete == 1) {
                deleteSucceeded = true
                refresh(true)
            } else {
                ToastUtils.showToastIfNotEmpty("删除失败")
                loading = false
            }
        }.onError {
            delegate.apply {
                showCustom()
                post()
            }
            ToastUtils.showToastIfNotEmpty(it.message)
            loading = false
        }.execute()
    }

    ///////////////////////////////////请求阅读记录////////////////////////////////////////////////

    fun loadMore() {
        reqData(isLoadMore = true, isShowLoading = false)
    }

    fun refresh(isShowLoading: Boolean? = true) {
        // A new empty list replaces the selection, so anyone still holding the old list keeps its
        // contents.
        selectedRecords = mutableListOf()
        reqData(isLoadMore = false, isShowLoading = isShowLoading == true)
    }

    fun reqData(isLoadMore: Boolean, isShowLoading: Boolean) {
        // Any in-flight fetch is aborted before a new one starts, so currentRequest tracks only
        // the latest request.
        currentRequest?.abort()
        val request = ShelfApi.companion.api.readRecord()
            .withPageFlag(if (isLoadMore) pageFlag else null)
        request.onStart {
            // 加载数据
            if (!isLoadMore && isShowLoading) {
                delegate.apply {
                    showRetry()
                    post()
                }
            }
        }.onResponse {
            if (!isLoadMore) {
                delegate.apply {
                    showCustom()
                    post()
                }
            }
            val data = it.data
            if (data != null) {
                pageFlag = data.pageFlag
                // hasMore is true only when the server sends exactly 1.
                hasMore = data.hasMore == 1

                // Each loaded record copies the current editMode, so new rows match the screen's
                // edit state.
                data.userReadRecordVos?.forEach { bean ->
                    bean.editMode = editMode
                }

                if (isLoadMore) {
                    loadMoreData.value = data.userReadRecordVos
                } else {
                    refreshData.value = data.userReadRecordVos
                    loading = false
                }
            }
        }.onError {
            // A registered view is told which kind of load failed. Load-more failures only show a
            // toast, while refresh failures switch the page to its error state.
            EventSource.EventCallbacks.getCallback(this)?.setLoadMoreState(isLoadMore)
            if (isLoadMore) {
                ToastUtils.showToastIfNotEmpty(it.message)
            } else {
                delegate.apply {
                    showError(it)
                    post()
                }
                loading = false
            }
        }

        currentRequest = request
        request.execute()
    }
}

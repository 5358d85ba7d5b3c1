/*
 * Turns one channel's columns into recycler cells for a store tab page or for the standalone
 * common channel page. requestData chooses the request: the common-channel request when a page
 * intent is present, otherwise the banner-list request with the tab's channel id and sex. bindData
 * fills tracking source nodes and cells for each column, adds dividers between columns, and
 * publishes the list to dataList. The view model reports loading, error, empty and content states
 * through the delegate.
 */
package com.dz.business.store.vm

import app.cover.listener.StoreCellFactory
import app.livedata.StateLiveData
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.ui.recycler.RecyclerCell
import com.dz.business.base.store.intent.StoreCommonChannelIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.store.data.StoreData
import com.dz.business.store.network.StoreNetWork

/**
 * A channel's columns as list cells: a store tab's channel (1104, channelId set by the tab) or the
 * common channel page (1118, the page's intent). Columns are separated by a column divider.
 */
class StoreCommonChannelVM : PageVM<StoreCommonChannelIntent>() {

    var channelId: String? = null
    var channelPos: String = ""
    var channelName: String = ""
    val dataList = StateLiveData<List<RecyclerCell<*>>>()

    fun requestData() {
        // The presence of a page intent decides the mode, and so the request, source tag, channel
        // id and name used later.
        val request = if (intent != null) {
            StoreNetWork.instance.commonChannel().withChannelId(intent?.channelId)
        } else {
            StoreNetWork.instance.getBannerList().withChannelId(channelId).withSex()
        }
        request.onStart {
            // The loading page shows only while there is nothing on screen yet.
            if (dataList.value.isNullOrEmpty()) {
                delegate.showRetry()
                delegate.post()
            }
        }.onSuccess {
            bindData(it.data)
        }.onError {
            // An error switches to the error status, but the cells in dataList stay unchanged.
            delegate.showError(it)
            delegate.post()
        }.execute()
    }

    fun bindData(data: StoreData?) {
        val columns = data?.columnList
        // A null or empty column list shows the no-more-books message and leaves dataList as it
        // was.
        if (columns.isNullOrEmpty()) {
            delegate.showLoading().withMessage("很抱歉没有更多书籍了~")
            delegate.post()
            return
        }
        // Values from the page intent take priority; the tab's own fields are used only when there
        // is no intent.
        val name = intent?.title ?: channelName
        val id = intent?.channelId ?: channelId.orEmpty()
        val cells = ArrayList<RecyclerCell<*>>()
        val factory = StoreCellFactory.Companion()
        columns.forEachIndexed { index, column ->
            factory.fillSourceNodes(if (intent != null) "ejpd" else "sc", id, channelPos, index, name, column, null)
            factory.buildColumnCells(id, channelPos, name, index, column, cells)
            // Dividers go only between columns; for example, 3 columns give 2 dividers and none
            // after the last.
            if (index < columns.size - 1) cells.add(factory.listDividerColumnCell())
        }
        // Setting the value triggers the fragment's observer, which replaces all cells.
        dataList.value = cells
        delegate.showCustom()
        delegate.post()
    }
}

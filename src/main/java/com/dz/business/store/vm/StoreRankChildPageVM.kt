/*
 * Loads rank data for one channel, turns its sub-rank tabs into left-column tab cells and its
 * books into book cells separated by dividers, and publishes both through LiveData.
 * requestRankInfo loads the first screen. requestSubRankInfo reloads after a tab tap, via
 * tabClickListener, or fetches the next page using lastIndexId as its anchor. Both hand the
 * response to handleRankData, which updates the paging state, the selected tab, rankId and the
 * running rankIndex. A refresh is published on refreshBookList and a further page on
 * loadMoreBookList, so observers can either replace the list or append to it.
 */
package com.dz.business.store.vm

import app.livedata.StateLiveData
import app.base.component.event.EventSource
import app.cover.listener.CoverLoadListener
import app.network.RequestHelper
import app.ui.recycler.RecyclerCell
import com.dz.business.base.vm.PageVM
import com.dz.business.store.data.RankBook
import com.dz.business.store.data.RankSubChannelVo
import com.dz.business.store.data.StoreRankData
import com.dz.business.store.network.StoreNetWork
import com.dz.business.store.ui.component.BookStyleRankBookComp
import com.dz.business.store.ui.component.ListDividerBook24Comp
import com.dz.business.store.ui.component.RankLeftTapComp
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.router.RouteIntent

class StoreRankChildPageVM : PageVM<RouteIntent>(), EventSource<CoverLoadListener> {
    var channelPos: String? = null
    var channelId: String? = null
    var channelName: String? = null
    var rankId: String? = null
    /**
     * Anchor of the last loaded book as returned by the server; sent as the index id on the next
     * page request and cleared when a tab is chosen.
     */
    var lastIndexId: String? = null
    var hasMore: Boolean = false
    var isLoading: Boolean = false
    var columnName: String? = null
    val tabList = StateLiveData<List<RecyclerCell<*>>>()
    val selectedTab = StateLiveData<RankSubChannelVo>()
    val refreshBookList = StateLiveData<List<RecyclerCell<*>>>()
    val loadMoreBookList = StateLiveData<List<RecyclerCell<*>>>()
    var pageNum: Int? = 0
    /**
     * Zero-based position of the last book cell built so far, -1 meaning none. A refresh resets it
     * so positions restart, while a further page keeps counting; after 10 books, for example, the
     * next page starts at 10.
     */
    private var rankIndex = -1

    /**
     * 分类点击监听
     */
    private val tabClickListener: RankLeftTapComp.TabSelectListener =
        object : RankLeftTapComp.TabSelectListener {
            // Resets the page and the anchor before requesting, so the newly chosen rank loads
            // from its first page and not from the old rank's anchor.
            override fun onTabSelected(tabBean: RankSubChannelVo) {
                isLoading = true
                selectedTab.value = tabBean //更新选项值
                rankId = tabBean.rankId //更新rankId，用来加载数据
                pageNum = 0 //页码重置
                lastIndexId = null //排行榜列表锚点書籍id重置
                requestSubRankInfo(true) //子tab点击，刷新书籍列表
            }
        }

    /**
     * Does nothing on a null response. The tab cells are rebuilt from the response on every call,
     * further pages included.
     */
    fun handleRankData(data: StoreRankData?, isRefresh: Boolean) {
        data ?: return
        if (isRefresh) {
            rankIndex = -1
        }
        hasMore = data.hasMore == 1
        lastIndexId = data.lastIndexId
        val tabCells = mutableListOf<RecyclerCell<*>>()
        var selectedPos = 0
        var dateType: String? = null
        data.rankSubChannelVoList?.forEachIndexed { index, rankSubChannelVo ->
            val tabCell = RecyclerCell<RankSubChannelVo>()
            tabCell.viewClass = RankLeftTapComp::class.java
            rankSubChannelVo.channelId = channelId
            rankSubChannelVo.channelName = channelName
            tabCell.setData(rankSubChannelVo)
            tabCell.setActionListener3(tabClickListener)
            tabCells.add(tabCell)

            // Only a tab flagged default sets the selection, rankId and column name. If several
            // are flagged the last one wins; if none is, selectedPos stays 0 and the previous
            // rankId is kept.
            if (rankSubChannelVo.isDefault == 1) {
                selectedTab.value = rankSubChannelVo
                rankId = rankSubChannelVo.rankId
                columnName = rankSubChannelVo.title
                val showDateType = rankSubChannelVo.showDateType
                // showDateType 1 and 2 pick a date label that each book carries as rankType; any
                // other value leaves it null.
                if (showDateType == 1) {
                    dateType = "日榜"
                } else if (showDateType == 2) {
                    dateType = "月榜"
                } else {
                    dateType = null
                }
                selectedPos = index
            }
        }
        tabList.value = tabCells

        val rankCells = mutableListOf<RecyclerCell<*>>()
        // A further page starts with a divider, which separates it from the last book already
        // shown; a refresh or an empty page gets none.
        if (!isRefresh && !data.rankList.isNullOrEmpty()) {
            val divider = RecyclerCell<Any>()
            divider.viewClass = ListDividerBook24Comp::class.java
            rankCells.add(divider)
        }
        data.rankList?.forEachIndexed { index, rankBookInfo ->
            //设置二级埋点
            val sourceNode = SourceNode()
            sourceNode.origin = "phb"//普通榜入口
            sourceNode.channelId = channelId ?: ""
            sourceNode.channelPos = channelPos ?: ""//tab位置id
            sourceNode.channelName = channelName ?: ""//tab名
            sourceNode.columnId = rankId ?: ""//榜单ID
            sourceNode.columnPos = selectedPos.toString()//tab下榜单位置id
            sourceNode.columnName = columnName ?: ""//榜单名
            sourceNode.contentId = rankBookInfo.bookId ?: ""//书籍id
            // Position in the whole list, so a following page continues after the last one, as
            // rankIndex does.
            sourceNode.contentPos = (rankIndex + 1).toString()//书籍列表位置
            sourceNode.contentName = rankBookInfo.bookName ?: ""//书名
            sourceNode.logId = rankBookInfo.bigDataDotInfoVo?.logId ?: ""
            sourceNode.expId = rankBookInfo.bigDataDotInfoVo?.expId ?: ""
            sourceNode.strategyId = rankBookInfo.bigDataDotInfoVo?.strategyId ?: ""
            sourceNode.strategyName = rankBookInfo.bigDataDotInfoVo?.strategyName ?: ""
            sourceNode.contentType = "book_detail"
            rankBookInfo.sourceNode = sourceNode

            rankIndex++
            val bookCell = RecyclerCell<RankBook>()
            bookCell.viewClass = BookStyleRankBookComp::class.java
            // rankIndex now equals the contentPos just reported, so the first book after a refresh
            // gets 0.
            rankBookInfo.rankIndex = rankIndex
            rankBookInfo.rankType = dateType
            bookCell.setData(rankBookInfo)
            rankCells.add(bookCell)
            // Dividers go only between books, so n books give n-1 dividers, plus the leading one
            // on a further page.
            if (index != data.rankList.size - 1) {
                val divider = RecyclerCell<Any>()
                divider.viewClass = ListDividerBook24Comp::class.java
                rankCells.add(divider)
            }
        }
        if (isRefresh) {
            refreshBookList.value = rankCells
        } else {
            loadMoreBookList.value = rankCells
        }
    }

    /**
     * 请求榜单信息
     */
    fun requestRankInfo() {
        val request = StoreNetWork.instance.getCategoryList()
        request.withRankChannelId(channelId)
        request.withRankId(rankId)
        // pageNum is sent as the date-type parameter; a tab tap resets it to 0.
        request.withDateType(pageNum.toString())
        RequestHelper.onStart(request) {
            // Passes whether books are already on screen, that is, whether refreshBookList holds
            // any cells.
            callback?.onLoadingChanged(refreshBookList.value.isNullOrEmpty().not())
        }
        RequestHelper.onSuccess(request) {
            val data = it.data
            if (data != null) {
                handleRankData(data, true) //分榜加载不区分刷新和加载更多
            }
            callback?.onComplete()
        }
        RequestHelper.onError(request) {
            callback?.onError(it, refreshBookList.value.isNullOrEmpty().not())
        }
        request.execute()
    }

    /**
     * 请求子tab榜单信息
     * isRefresh true 刷新子tab列表和书籍列表   false 加载更多书籍列表
     */
    fun requestSubRankInfo(isRefresh: Boolean) {
        // Clearing the selection and the book list first lets observers blank the list before the
        // new rank's data arrives.
        if (isRefresh) { //需要刷新子tab
            selectedTab.value = null
            refreshBookList.value = mutableListOf()
        }
        val request = StoreNetWork.instance.getCategoryList()
        request.withRankChannelId(channelId)
        request.withRankId(rankId)
        request.withDateType(pageNum.toString())
        request.withIndexId(lastIndexId)

        RequestHelper.onStart(request) {
            if (isRefresh) {
                callback?.setCoverVisible(true)//主动设置cover为显示状态，加载动画表现一致性
            }
        }
        RequestHelper.onSuccess(request) {
            val data = it.data
            if (data != null) {
                handleRankData(data, isRefresh)
            }
            callback?.showLoading()
        }
        RequestHelper.onError(request) {
            callback?.onLoadError(it, true)
        }
        request.execute()
    }
}

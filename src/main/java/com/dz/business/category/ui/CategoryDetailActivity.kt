/*
 * Shows the book list of one category under a filter cell, requesting pages through
 * CategoryDetailVM and rebuilding RecyclerView cells each time a response arrives on
 * detailLiveData. The first request (requestType 0) carries no filter ids. Later requests come
 * from filter changes, retries and load-more, and all go through loadData with requestType 1 and
 * the view model's checked ids. The page counter is shared: it is reset to 1 before a fresh load
 * and advanced only by the observer when the server reports more data. conditionBean, filled from
 * the first response, decides whether a page-1 clear keeps the filter cell and whether errors show
 * a full-page status or an inline error card.
 */
package com.dz.business.category.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.component.event.NetworkCallback
import com.dz.business.track.trace.toSourceNode
import app.ui.listener.ActionListenerHost
import app.ui.recycler.ExposureTracker
import app.ui.recycler.RecyclerCell
import app.toast.ToastUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.category.R
import com.dz.business.category.data.CategoryConditionBean
import com.dz.business.category.databinding.CategoryDetailActivityBinding
import com.dz.business.category.ui.component.CategoryBookNetErrorComp
import com.dz.business.category.ui.component.CategoryFilterComp
import com.dz.business.category.vm.CategoryDetailVM
import com.dz.foundation.network.requester.RequestException

/**
 * Category detail page.
 */
class CategoryDetailActivity : BaseActivity<CategoryDetailActivityBinding, CategoryDetailVM>(), CategoryFilterComp.FilterActionListener, CategoryBookNetErrorComp.ErrorActionListener {

    var categoryId: String? = null
    var categoryName: String? = null
    /**
     * Next page to request; 1 means a fresh list, and the detail observer increments it after a
     * response with hasMore == 1.
     */
    var page: Int = 1
    var conditionBean: CategoryConditionBean? = null
    /**
     * 0 for the initial unfiltered load and 1 for loads from loadData; the observer reads it when
     * page 1 arrives.
     */
    var requestType: Int = 0
    /**
     * Last RecyclerView scroll state, so the filter panel opens only while the list is idle.
     */
    var scrollState: Int = 0
    private var exposureHelper: ExposureTracker? = null
    /**
     * Set by a filter change so that exposure tracking is attached once the next response has been
     * rendered.
     */
    private var pendingExposure: Boolean = false

    override fun createStatusComponent(): StatusComponent = StatusComponent.create(this).apply {
        anchorTo(this@CategoryDetailActivity.mViewBinding.titleBar)
        setContentBackground(R.color.common_FFF8F8F8)
    }

    override fun initObserver() {
        viewModel.intent?.let {
            categoryId = it.categoryId
            categoryName = it.categoryName
        }
        // Resetting to null means any previously held bean reaches the observer as null and is
        // skipped, so only the response to this request is rendered.
        viewModel.detailLiveData.value = null
        requestType = 0
        viewModel.loadDetail(categoryId, requestType, null, null, null, page)

        exposureHelper = ExposureTracker()

        val intent = viewModel.intent
        intent?.let {
            // When the intent carries a source node, its channel and column ids and names are
            // copied into containerProps.
            val sourceNode = intent.toSourceNode()
            sourceNode?.let { source ->
                val props = containerProps
                props.channelId = source.channelId
                props.channelName = source.channelName
                props.columnId = source.columnId
                props.columnName = source.columnName
            }
        }
    }

    /**
     * 切换筛选
     */
    override fun onFilterChanged(filterData: CategoryConditionBean?) {
        // 刷新内容时，移除网络异常卡片
        val itemList = mViewBinding.rvCategoryDetail.getAllCells()
        // Before reloading, any net-error card is removed, the list returns to the top and the
        // filter cell, if present, receives the new filter data.
        if (!itemList.isNullOrEmpty()) {
            val itemNetErrorComp = itemList.find {
                it.getViewClass() == CategoryBookNetErrorComp::class.java
            }
            itemNetErrorComp?.let { nonNullItem ->
                mViewBinding.rvCategoryDetail.removeCellItem(nonNullItem)
            }

            val itemCategoryFilter = itemList.find {
                it.getViewClass() == CategoryFilterComp::class.java
            }
            itemCategoryFilter?.let { nonNullItem ->
                mViewBinding.rvCategoryDetail.scrollToPosition(0)
                mViewBinding.rvCategoryDetail.updateCellDataOf(nonNullItem, filterData)
            }
        }

        // A filter change restarts paging; pendingExposure makes the observer attach exposure
        // tracking once the filtered page has arrived.
        page = 1
        pendingExposure = true
        loadData()
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        viewModel.detailLiveData.observe(owner) { bean ->
            bean ?: return@observe

            // Stamps the page this response belongs to onto the bean before cells are built from
            // it.
            bean.page = page
            // On a first page, a filtered reload with the filter already known keeps the filter
            // cell and drops the rest; the initial load, or one before conditionBean is set,
            // clears every cell and scrolls to top.
            if (page == 1) {
                if (requestType == 1 && conditionBean != null) {
                    clearCells()
                } else {
                    // 需要先移除之前的卡片，并返回顶部
                    mViewBinding.rvCategoryDetail.clearCells()
                    mViewBinding.rvCategoryDetail.scrollToPosition(0)
                }
            }
            // Only the first non-null response sets conditionBean; later responses never replace
            // it.
            if (conditionBean == null) conditionBean = bean.categorySecondVo
            val cellList = viewModel.buildListComponents(bean, this)
            mViewBinding.rvCategoryDetail.addCells(cellList)

            // 刷新加载更多控件状态
            mViewBinding.refreshLayout.setHasMore(bean.hasMore == 1)
            // After page 1 with hasMore 1, page becomes 2 and the next loadData asks for page 2;
            // with hasMore 0 it stays put and load-more is turned off.
            if (bean.hasMore == 1) page++

            if (pendingExposure) {
                pendingExposure = false
                exposureHelper?.attachRecyclerView(mViewBinding.rvCategoryDetail)
            }
        }
    }

    /**
     * Error-card retry: drops every cell but the filter, including the error card itself, and
     * reloads page 1 with the current filter ids.
     */
    override fun onRetry() {
        clearCells()
        page = 1
        loadData()
    }

    private fun loadData() {
        // Uses the filter ids currently checked in the view model and whatever page holds, so the
        // caller sets page first.
        requestType = 1
        viewModel.loadDetail(categoryId, requestType, viewModel.getBookStatusCheckedId(), viewModel.getWordNumCheckedId(), viewModel.getSortCheckedId(), page)
    }

    override fun initEvents() {
        // 滑动监听
        mViewBinding.rvCategoryDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast requires the list to use a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Once position 0 has scrolled out, a compact top bar with the current selection
                // text appears; back at the top it hides. Any scroll also closes the expanded
                // filter panel.
                if (firstVisibleItemPosition >= 1) {
                    mViewBinding.tvSelected.text = viewModel.getSelectedText()
                    mViewBinding.clTopLayer.visibility = View.VISIBLE
                } else {
                    mViewBinding.clTopLayer.visibility = View.GONE
                }

                mViewBinding.compFilter.visibility = View.GONE
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }
        })

        // 筛选顶部框
        setClickListener(mViewBinding.clTopLayer) {
            // The panel opens only when the list is idle and is filled with conditionBean; it
            // reports choices back to this activity through onFilterChanged.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                mViewBinding.compFilter.visibility = View.VISIBLE
                (mViewBinding.compFilter as ActionListenerHost<CategoryFilterComp.FilterActionListener>).setActionListener(this)
                mViewBinding.compFilter.onDataChanged(conditionBean)
            }
        }

        // 监听加载更多
        mViewBinding.refreshLayout.setDzLoadMoreListener {
            loadData()
        }

        // viewModel 的网络状态
        viewModel.bindCallback(this, object : NetworkCallback {
            // Errors with tips only show a toast. Otherwise, before any response (conditionBean
            // null) the whole page shows the error status; after that an inline error card
            // replaces the list below the filter. A failed load-more also resets the footer's
            // has-more state.
            override fun onError(e: RequestException, tips: Boolean) {
                if (tips) {
                    ToastUtils.showToastIfNotEmpty(e.message)
                } else {
                    if (conditionBean == null) {
                        val statusLayout = viewModel.delegate
                        statusLayout.showError(e)
                        statusLayout.post()
                    } else {
                        addFilterCell()
                    }
                }
                if (mViewBinding.refreshLayout.isLoading()) {
                    mViewBinding.refreshLayout.resetHasMore()
                }
            }

            override fun onLoadingChanged(loading: Boolean) {
            }

            override fun onComplete() {
            }
        })

        mViewBinding.compFilter.setOnClickListener(null)
    }

    override fun initView() {
        mViewBinding.titleBar.setTitle(viewModel.intent?.categoryName)
        // With no item animator, cell clears and inserts on reload appear without animation.
        mViewBinding.rvCategoryDetail.itemAnimator = null
    }

    // 清空除筛选之外的所有卡片
    private fun clearCells() {
        // Collects every cell whose view is not the filter component and removes them in one call;
        // a null or empty list does nothing.
        val itemList = mViewBinding.rvCategoryDetail.getAllCells()
        if (!itemList.isNullOrEmpty()) {
            val removeList = ArrayList<RecyclerCell<*>>()
            itemList.forEach {
                if (it.getViewClass() != CategoryFilterComp::class.java) {
                    removeList.add(it)
                }
            }
            mViewBinding.rvCategoryDetail.removeCells(removeList)
        }
    }

    // 无网络卡片
    private fun addFilterCell() {
        // Replaces the non-filter cells with the net-error card built by the view model, leaving
        // the filter cell above it.
        clearCells()
        val cell = viewModel.buildNetErrorComponent(this)
        mViewBinding.rvCategoryDetail.addCell(cell)
    }
}

/*
 * Provides the same refresh and load-more list wiring for fragments. The bound refresh layout
 * forwards pulls to refreshSilently and load-more to loadMore. Observers registered in
 * attachLifecycle react to pageChange by rebuilding or extending the recycler cells built by
 * createItems, and to loadState by calling onLoadState. Until both bindRefreshLayout and
 * bindRecyclerView have run, pageChange updates are dropped. The empty lifecycle hooks let
 * subclasses override only what they need.
 */
package com.dz.business.personal.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ui.recycler.RecyclerCell
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.refresh.DzSmartRefreshLayout
import com.dz.business.personal.vm.RefreshLoadMoreVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

abstract class BaseRldFragment<VB : ViewDataBinding,
        VM : RefreshLoadMoreVM<PB,CB>,
        PB : RefreshLoadMoreBean,
        CB : RefreshLoadMoreChildBean> : BaseFragment<VB, VM>() {

    /** Setting it attaches the pull and load-more listeners. */
    var refreshLayout: DzSmartRefreshLayout? = null
        set(value) {
            field = value
            value?.setDzRefreshListener {
                mViewModel.refreshSilently()
            }
            value?.setDzLoadMoreListener {
                mViewModel.loadMore()
            }
        }
    var recyclerView: DzRecyclerView? = null
        set(value) {
            field = value
            // Item animations are turned off for this list.
            value?.itemAnimator = null
        }

    fun bindRecyclerView(dzRv: DzRecyclerView) {
        recyclerView = dzRv
    }

    fun bindRefreshLayout(refreshLayout: DzSmartRefreshLayout) {
        this.refreshLayout = refreshLayout
    }

    /**
     * Page value 0 replaces the list: cells are cleared first, so a null lastItems leaves the list
     * empty. Any other value, including null, appends the new page after the existing cells.
     */
    private fun updateListState(integer: Int?) {
        if (refreshLayout == null || recyclerView == null) {
            return
        }
        if (integer == null || integer != 0) {
            val models = mViewModel.lastItems
            if (models != null) {
                recyclerView!!.addCells(createItems(models))
            }
            refreshLayout!!.setHasMore(mViewModel.isHasMore)
        } else {
            recyclerView!!.clearCells()
            val models = mViewModel.lastItems
            if (models != null) {
                recyclerView!!.addCells(createItems(models))
                // On a reset, has-more is updated only when lastItems is non-null, unlike the
                // append path.
                refreshLayout!!.setHasMoreNullable(mViewModel.isHasMore)
            }
        }
    }

    abstract fun createItems(models: List<CB>): List<RecyclerCell<*>>

    private fun dispatchLoadState(integer: Int) {
        /**
         * 分发到各个子类 按需处理
         */
        onLoadState(integer)
    }

    /**
     * 更新最新的state状态
     * @param loadState
     */
    abstract fun onLoadState(loadState: Int)

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        mViewModel.pageChange.observe(lifecycleOwner) {
            updateListState(it)
        }
        mViewModel.loadState.observe(lifecycleOwner) {
            dispatchLoadState(it)
        }
    }


    override fun initListeners() {
    }

    override fun initData() {}

    override fun initAdapter() {}

    override fun initObservers() {}

    override fun initLifecycleObservers() {}

    override fun onVisibleRefresh() {}


}

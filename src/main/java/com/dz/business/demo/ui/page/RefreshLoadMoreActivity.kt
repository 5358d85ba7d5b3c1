/*
 * Demo of pull-to-refresh and load-more on a refresh layout. A refresh replaces the list with a
 * fresh batch and marks more data as available. Each load-more waits one second on the main
 * looper, then acts according to a page counter.
 */
package com.dz.business.demo.ui.page

import android.os.Handler
import android.os.Looper
import com.dz.business.base.ui.BaseActivity
import com.dz.business.demo.databinding.DemoRefreshLoadActivityBinding
import com.dz.business.demo.vm.RefreshActivityVM

/**
 * 描述：下拉刷新上拉加载更多示例
 */
class RefreshLoadMoreActivity : BaseActivity<DemoRefreshLoadActivityBinding, RefreshActivityVM>() {

    private var pageIndex = 1
    override fun initPageComponent() {
        mViewBinding.refreshLayout.whenDataNotFullShowFooter = false
        val list = mViewModel.buildItems()
        mViewBinding.rv.itemAnimator = null;
        mViewBinding.rv.addCells(list)
        mViewBinding.refreshLayout.setHasMoreNullable(true);
    }

    override fun initListener() {
        mViewBinding.refreshLayout.setDzRefreshListener {
            mViewBinding.rv.clearCells()
            val list = mViewModel.buildItems()
            mViewBinding.rv.addCells(list)
            //视情况而定。如果没有更多，请设置
            mViewBinding.refreshLayout.setHasMoreNullable(true)
        }


        mViewBinding.refreshLayout.setDzLoadMoreListener {
            Handler(Looper.getMainLooper()).postDelayed({
                // pageIndex starts at 1, so the first load appends short items with more
                // available. The second load only resets the has-more state and adds nothing, and
                // the third and later loads append items and report no more data.
                if (pageIndex < 2) {
                    val list = mViewModel.buildShortItems()
                    mViewBinding.rv.addCells(list)
                    mViewBinding.refreshLayout.setHasMore(true)
                } else if (pageIndex == 2) {
                    mViewBinding.refreshLayout.resetHasMore()
                } else {
                    val list = mViewModel.buildShortItems()
                    mViewBinding.rv.addCells(list)
                    // 显示已无更多数据
                    mViewBinding.refreshLayout.setHasMore(false)
                }
                // Refresh never resets this counter, so loads after a refresh keep taking the
                // final branch.
                pageIndex++
            }, 1000L)
        }
    }

    override fun initObserver() {}
}

/*
 * Demo list screen that fills a recycler view from the view model and simulates paging. The
 * refresh and load-more callbacks each wait two seconds off the main thread, then rebuild or
 * append cells and report the batch size to the helper they received. Item actions published by
 * the list item component's event host are logged for as long as the activity lives.
 */
package com.dz.business.demo.ui.page

import androidx.lifecycle.lifecycleScope
import com.dz.business.base.ui.BaseActivity
import com.dz.business.demo.databinding.DemoListViewActivityBinding
import com.dz.business.demo.ui.component.ListItemComp
import com.dz.business.demo.vm.ListViewActivityVM
import app.device.Logger
import app.component.ComponentRegistry
import app.ui.recycler.DownRefreshHelper
import app.ui.recycler.LoadMoreCompletion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListViewActivity : BaseActivity<DemoListViewActivityBinding, ListViewActivityVM>() {
    override fun initPageComponent() {
        mViewBinding.rv.setting.setRefreshListener { helper ->
            doRefresh(helper)
        }
        mViewBinding.rv.setting.setLoadMoreListener { helper ->
            doLoadMore(helper)
        }

        val list = mViewModel.buildItems()
        mViewBinding.rv.addCells(list)
    }

    /**
     * Passing this activity as the owner ties the event subscription to the activity's lifecycle.
     */
    override fun initListener() {
        (ComponentRegistry.of(ListItemComp.ItemEventHost::class.java) as ListItemComp.ItemEventHost)
            .eventSource.observe(this) { actionName ->
            logActionEvent(actionName)
        }
    }

    override fun initObserver() {

    }

    private fun logActionEvent(actionName: String?) {
        Logger.instance.debug(uiTag, "testActionEvent $actionName")
    }

    private fun doRefresh(downRefreshNotify: DownRefreshHelper) {
        lifecycleScope.launch {
            // Only the delay runs on the IO dispatcher; once withContext returns, the coroutine
            // resumes on lifecycleScope's main dispatcher, so the cell changes below happen on the
            // UI thread.
            withContext(Dispatchers.IO) {
                delay(2000)
            }
            // Clearing first makes a refresh replace the list; load-more below keeps the existing
            // cells and appends.
            mViewBinding.rv.clearCells()
            val list = mViewModel.buildItems()
            mViewBinding.rv.addCells(list)
            downRefreshNotify.notifyRefreshCompleted(list.size, true)
        }
    }

    private fun doLoadMore(loadMoreNotify: LoadMoreCompletion) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(2000)
            }
            val list = mViewModel.buildItems()
            mViewBinding.rv.addCells(list)
            loadMoreNotify.completeLoadMore(list.size, false)
        }
    }
}

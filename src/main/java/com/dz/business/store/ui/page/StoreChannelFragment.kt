/*
 * Shows one store channel's columns as a recycler list. initData copies the channel id, position
 * and name from the arguments into the view model, then either binds the store tab's preloaded
 * data or requests it. Pull-to-refresh and a tap on the status page both call requestData again.
 * Each new cell list replaces the whole list and ends the refresh indicator.
 */
package com.dz.business.store.ui.page

import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.store.data.StoreData
import com.dz.business.store.databinding.StoreChannelFragmentBinding
import com.dz.business.store.vm.StoreCommonChannelVM

/**
 * One store channel: its columns as a list. The checked channel shows the data the store tab
 * loaded (channelData); the others load their own, and a pull reloads.
 */
class StoreChannelFragment : BaseFragment<StoreChannelFragmentBinding, StoreCommonChannelVM>() {

    override fun initData() {
        mViewModel.channelId = arguments?.getString("channelId")
        mViewModel.channelPos = arguments?.getString("channelPos").orEmpty()
        mViewModel.channelName = arguments?.getString("channelName").orEmpty()
        // Only the checked channel is given channelData, so the other channels make their own
        // request here.
        val data = arguments?.getSerializable("channelData") as StoreData?
        if (data != null) mViewModel.bindData(data) else mViewModel.requestData()
    }

    override fun initAdapter() {
        // With no item animator, the clear-and-add in the observer swaps cells without change
        // animations.
        mViewBinding.rv.itemAnimator = null
    }

    override fun initListeners() {
        mViewBinding.refreshLayout.setDzRefreshListener { mViewModel.requestData() }
        statusComponent.mContentActionListener = object : StatusComponent.ContentActionListener {
            override fun onContentClick() = mViewModel.requestData()
        }
    }

    override fun initObservers() {}

    override fun onVisibleRefresh() {}

    override fun initLifecycleObservers() {
        mViewModel.dataList.observe(this) { cells ->
            mViewBinding.rv.clearCells()
            mViewBinding.rv.addCells(cells)
            // This also runs after a pull, which stops the refresh indicator once the new cells
            // are shown.
            mViewBinding.refreshLayout.finishRefresh()
        }
    }
}

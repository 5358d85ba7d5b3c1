/*
 * The store tab: it loads the channel list through StoreVM and builds a tab bar with one title per
 * channel. It binds that bar to a view pager of the view model's channel fragments. initData
 * starts the load. The channel observer runs setChannels, which configures the navigator, pager
 * adapter and start page. A tap on the error status page repeats the load. The store-scan report
 * is sent once, on first resume.
 */
package com.dz.business.store.ui.page

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.core.foundation.ui.view.tabbar.TabPagerBinder
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView
import app.device.DimensionUtils
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.store.R
import com.dz.business.store.data.StoreChannel
import com.dz.business.store.databinding.StoreFragmentBinding
import com.dz.business.store.vm.StoreVM
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.TextSizeTransitionPagerTitleView
import store.ui.PagerFragmentAdapter

/** The store tab: one title and one StoreChannelFragment page per channel of 1103. */
class StoreFragment : BaseFragment<StoreFragmentBinding, StoreVM>() {

    override fun initData() {
        // The same call is used for the retry tap, so a retry repeats the whole channel load.
        mViewModel.loadStoreInfo()
    }

    override fun initAdapter() {}

    override fun initListeners() {
        // The error page says "tap to retry": a tap on it loads the channels again.
        statusComponent.mContentActionListener = object : StatusComponent.ContentActionListener {
            override fun onContentClick() = mViewModel.loadStoreInfo()
        }
    }

    override fun initObservers() {}

    override fun onVisibleRefresh() {}

    override fun initLifecycleObservers() {
        // Nothing is built for a null or empty channel list, or while the view model holds no
        // fragments, so the tab bar and pager stay as they were.
        mViewModel.channelListLiveData.observe(this) { channels ->
            if (!channels.isNullOrEmpty() && mViewModel.fragments.isNotEmpty()) setChannels(channels)
        }
    }

    override fun onFirstResume() {
        // The report is sent only on the first resume, not on each return to the tab.
        mViewModel.reportScanStore()
    }

    private fun setChannels(channels: List<StoreChannel>) {
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            // The title count comes from the channel list, while the pages come from
            // mViewModel.fragments, so both are expected to line up one to one.
            override fun getCount(): Int = channels.size

            override fun getIndicator(context: Context): IPagerIndicator? = null

            // Each title grows from 18dp to 22dp when selected and uses darker text. For example,
            // on a density-3 screen the size goes from 54px to 66px.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = TextSizeTransitionPagerTitleView(context)
                title.setNormalColor(ContextCompat.getColor(context, R.color.common_60_000000))
                title.setSelectedColor(ContextCompat.getColor(context, R.color.common_FF000000))
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(18f))
                title.selectTextSize = DimensionUtils.dpToPx(22f)
                title.deselectTextSize = DimensionUtils.dpToPx(18f)
                title.setPadding(DimensionUtils.dpToPxInt(10), 0, DimensionUtils.dpToPxInt(10), 0)
                title.text = channels[index].channelName
                // A title tap only moves the pager; TabPagerBinder keeps the bar's selection in
                // step with pages changed by a tap or a swipe.
                title.setOnClickListener { mViewBinding.vp.currentItem = index }
                return title
            }
        }
        mViewBinding.tabBar.navigator = navigator
        TabPagerBinder.bind(mViewBinding.tabBar, mViewBinding.vp)
        // The limit equals the channel count, so every channel page stays alive, and each keeps
        // the list it loaded. For example, 5 channels keep 5 fragments.
        mViewBinding.vp.offscreenPageLimit = channels.size
        mViewBinding.vp.adapter = PagerFragmentAdapter(requireActivity(), mViewModel.fragments)
        // The pager jumps to the checked channel without a scroll animation.
        mViewBinding.vp.setCurrentItem(mViewModel.checkedPosition, false)
        // The bar is told the starting page directly, so the highlighted title matches the page
        // shown first.
        mViewBinding.tabBar.onPageSelected(mViewModel.checkedPosition)
    }
}

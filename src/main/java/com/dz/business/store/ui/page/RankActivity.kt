/*
 * Hosts a ranking page with a tab bar above a ViewPager2 of fragments held by the view model.
 * initObserver pads the top bar by the status-bar height and calls requestRankInfo.
 * channelLiveData then delivers the channel list, and setChannel builds tab titles from it and
 * pages from mViewModel.fragments. TabPagerBinder links the tab bar and the pager, and
 * selectedIndex is the shared state: the page-change callback writes it on each swipe or tab
 * click, and setChannel reads it to restore the page without animation.
 */
package com.dz.business.store.ui.page

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import store.ui.PagerFragmentAdapter
import com.dz.business.track.applyTrackParams
import app.device.DeviceUtils
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.core.foundation.ui.view.tabbar.TabPagerBinder
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.store.R
import com.dz.business.store.data.BankChannelVo
import com.dz.business.store.databinding.StoreActivityRankBinding
import com.dz.business.store.vm.StoreRankVM
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import com.dz.foundation.ui.view.tabbar.commonnavigator.indicators.LinePagerIndicator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.TextSizeTransitionPagerTitleView

class RankActivity : BaseActivity<StoreActivityRankBinding, StoreRankVM>() {

  override fun setupStatusBar() {
    // Navigation bar icons are dark only when the device is not in dark mode, while status bar
    // text is always dark.
    getImmersionBar().navigationBarColor(R.color.common_card_FFFFFFFF)
        .navigationBarDarkIcon(!DeviceUtils.instance.isDarkMode(this))
        .statusBarDarkFont(true, 0f).init()
  }

  override fun createStatusComponent(): StatusComponent = super.createStatusComponent()

  override fun initObserver() {
    // A top padding equal to the status-bar height keeps the top bar's content below the status
    // bar.
    mViewBinding.topBarView.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
    mViewModel.requestRankInfo()
  }

  override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
    mViewModel.channelLiveData.observe(lifecycleOwner) { channel ->
      if (channel.isNullOrEmpty()) return@observe
      if (mViewModel.fragments.isEmpty()) return@observe
      setChannel(channel)
    }
  }

  /**
   * Each call builds a new navigator and pager adapter. Tab titles are indexed by channel and
   * pages by mViewModel.fragments, so both lists need the same order and length.
   */
  fun setChannel(channel: List<BankChannelVo>) {
    val commonNavigator = CommonNavigator(this)
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.gravity = Gravity.CENTER
    commonNavigator.setTabLayoutParams(layoutParams)
    commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

      override fun getCount(): Int {
        return channel.size
      }

      override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setRoundRadius(DimensionUtils.dpToPx(2f))
        indicator.setYOffset(DimensionUtils.dpToPx(4f))
        indicator.setLineWidth(DimensionUtils.dpToPx(16f))
        indicator.setXOffset(DimensionUtils.dpToPx(1f))
        indicator.setLineHeight(DimensionUtils.dpToPx(4f))
        indicator.mode = 2
        indicator.setColorMode(1)
        // Both gradient stops use the same color, so the line is drawn in a single color.
        indicator.setGradientColors(
          ContextCompat.getColor(this@RankActivity, R.color.common_FF8F2D05),
          ContextCompat.getColor(this@RankActivity, R.color.common_FF8F2D05)
        )
        return indicator
      }

      override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tabView = TextSizeTransitionPagerTitleView(context)
        tabView.setNormalColor(ContextCompat.getColor(context, R.color.common_80_8F2D05))
        tabView.setSelectedColor(ContextCompat.getColor(context, R.color.common_FF8F2D05))
        tabView.paint.isFakeBoldText = true
        tabView.text = channel[index].title
        // The starting size equals selectTextSize, 20dp, and unselected tabs shrink to 18dp.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(20f))
        tabView.selectTextSize = DimensionUtils.dpToPx(20f).toFloat()
        tabView.deselectTextSize = DimensionUtils.dpToPx(18f).toFloat()
        // The click sets the pager's current item, and index is captured per title, so tab i opens
        // page i; the clicked view also gets a tracking title.
        setClickListener(tabView) {
          mViewBinding.vp.currentItem = index
          it.applyTrackParams(title = "切换男生女生榜")
        }
        return tabView
      }
    })
    mViewBinding.tabBar.navigator = commonNavigator
    //设置item左右padding
    commonNavigator.titleContainer.setPadding(
      0, 0,
      0, 0
    )
    TabPagerBinder.bind(mViewBinding.tabBar, mViewBinding.vp)
    val vp = mViewBinding.vp
    // The new adapter replaces any earlier one, so each setChannel call rebuilds every page from
    // mViewModel.fragments.
    vp.adapter = PagerFragmentAdapter(vp.context as FragmentActivity, mViewModel.fragments)
    // This jumps without animation to the last page recorded by onPageSelected; on a first call it
    // uses whatever initial value selectedIndex holds.
    mViewBinding.vp.setCurrentItem(mViewModel.selectedIndex, false)
  }

  override fun initPageComponent() {
    setPageTitle("排行榜")
  }

  override fun initEvents() {
    setClickListener(mViewBinding.ivBack) {
      finish()
    }
    mViewBinding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // The value is kept in the view model so that a later setChannel call reopens this page.
        mViewModel.selectedIndex = position
      }
    })
  }
}

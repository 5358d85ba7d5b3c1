/*
 * Shows the user's coupons as one tab per entry in the view model's couponTypes, with a tab strip
 * and a ViewPager2. initObserver builds one CouponFragment per type. The pager adapter hands those
 * fragments out by position, and both the tab adapter and the pager adapter take their counts from
 * couponTypes. The rule button opens the coupon rule screen with the loaded title and rule text,
 * or requests the rule again when none is loaded.
 */
package com.dz.business.personal.ui.page

import android.util.TypedValue
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.personal.ui.coupon.CouponFragment
import app.device.DimensionUtils
import app.core.foundation.ui.view.tabbar.TabPagerBinder
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView
import app.toast.ToastUtils
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalCouponActivityBinding
import com.dz.business.personal.vm.CouponActivityVM
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import com.dz.foundation.ui.view.tabbar.commonnavigator.indicators.LinePagerIndicator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.ScaleTransitionPagerTitleView

class CouponActivity : BaseActivity<PersonalCouponActivityBinding, CouponActivityVM>() {

    /**
     * Filled once per coupon type in initObserver, in couponTypes order. createFragment indexes it
     * by pager position, so it must hold as many fragments as couponTypes has entries before the
     * pager asks for a page.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun initPageComponent() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // Uses the same source as the pager's getItemCount, so the tab count and the page
            // count stay equal.
            override fun getCount(): Int = viewModel.couponTypes.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.common_FF7A7B7F)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.common_FFF06E3C)
                simplePagerTitleView.paint.isFakeBoldText = true
                // Types 1, 2 and 3 each get their own fixed label; any other value, such as 0,
                // falls through to the catch-all label.
                when (viewModel.couponTypes[index]) {
                    1 -> simplePagerTitleView.text = "可用券"
                    2 -> simplePagerTitleView.text = "已用券"
                    3 -> simplePagerTitleView.text = "过期券"
                    else -> simplePagerTitleView.text = "全部"
                }
                // The pixel value from dpToPx is used as is and not scaled again.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(16f))
                simplePagerTitleView.minScale = 1f
                // A tap moves the pager to the same index, because a tab's index equals both its
                // couponTypes position and its page position.
                simplePagerTitleView.setOnClickListener {
                    mViewBinding.vp.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.roundRadius = DimensionUtils.dpToPx(2f)
                linePagerIndicator.yOffset = DimensionUtils.dpToPx(0f)
                linePagerIndicator.lineWidth = DimensionUtils.dpToPx(20f)
                linePagerIndicator.lineHeight = DimensionUtils.dpToPx(4f)
                linePagerIndicator.mode = 2
                linePagerIndicator.colorMode = 1
                // Both gradient stops are the same color, so the line shows one solid color.
                val arr =
                    intArrayOf(Color.parseColor("#F06E3C"), Color.parseColor("#F06E3C"))
                linePagerIndicator.gradientColors = arr
                return linePagerIndicator
            }
        }
        commonNavigator.isAdjustMode = true
        mViewBinding.tabBar.navigator = commonNavigator
        TabPagerBinder.bind(mViewBinding.tabBar, mViewBinding.vp)
        mViewBinding.vp.apply {
            isUserInputEnabled = true
            adapter = object : FragmentStateAdapter(this@CouponActivity) {
                override fun getItemCount(): Int = viewModel.couponTypes.size
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
        }
    }

    override fun initObserver() {
        // Each type yields one fragment that carries the type under the "type" argument key. List
        // order follows couponTypes, so page n gets type couponTypes[n].
        viewModel.couponTypes.forEach {
            fragments.add(CouponFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", it)
                }
            })
        }
        // Requests the coupon rule early; the rule button reads viewModel.rule and requests it
        // again if it is still null.
        viewModel.getCouponRule()
    }

    override fun initEvents() {
        //优惠券规则
        setClickListener(mViewBinding.tvCouponRole) {
            val bean = viewModel.rule
            // With no rule loaded, the handler shows the network error toast, requests the rule
            // again and returns without opening the rule screen, so the user has to tap again
            // after it loads.
            if (bean == null) {
                ToastUtils.showToastRes(R.string.personal_network_error)
                viewModel.getCouponRule()
                return@setClickListener
            }
            // The rule screen receives the title and the rule text through the intent's fields,
            // which are set before start is called.
            val intent = PersonalMR.get().couponRole()
            intent.title = bean.title
            intent.rule = bean.rule
            intent.start()
        }
    }
}

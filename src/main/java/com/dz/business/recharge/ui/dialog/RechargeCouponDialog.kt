/*
 * Shows a bottom-sheet dialog with tabbed coupon lists and reports the coupon the user confirms.
 * initListeners seeds the coupon state from the intent, shows a loading view and starts the list
 * and rule requests. attachLifecycle observes both results: a coupon list builds tabs, fragments
 * and the pager, while a null list closes the dialog. onCouponSelected, the
 * CouponDialogFragment.CouponCallback entry, updates pendingCoupon and the tip text. The OK button
 * hands pendingCoupon to the intent's callback, and page changes decide whether the OK bar is
 * shown.
 */
package com.dz.business.recharge.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.recharge.R
import com.dz.business.recharge.data.bean.RechargeCouponListBean
import com.dz.business.recharge.data.bean.RechargeCouponTabBean
import com.dz.business.recharge.databinding.RechargeCouponDialogBinding
import com.dz.business.recharge.vm.RechargeCouponVM
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import android.view.View
import androidx.core.content.ContextCompat
import com.dz.foundation.ui.view.tabbar.commonnavigator.indicators.LinePagerIndicator
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.ScaleTransitionPagerTitleView
import app.recharge.coupon.CouponDialogFragment
import app.recharge.pager.RechargePagerAdapter
import app.device.DimensionUtils
import app.core.foundation.ui.view.tabbar.TabPagerBinder
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView

class RechargeCouponDialog(context: Context) :
    BaseDialogComp<RechargeCouponDialogBinding, RechargeCouponVM>(context),
    CouponDialogFragment.CouponCallback {

    /**
     * Tab-title side padding of 25dp in pixels; TabAdapter applies it left and right on each
     * title.
     */
    val padding = DimensionUtils.dpToPxInt(25)

    override fun initListeners() {
        dialogSetting.setCancelable(false)
        mViewModel.intent?.let {
            // selectedCoupon keeps the optimal recommendation, which onCouponSelected compares
            // against, while pendingCoupon starts as the caller's current choice and is what OK
            // reports.
            mViewModel.selectedCoupon = it.mOptimalCoupon
            mViewModel.pendingCoupon = it.selectCoupon
            // The loading view stays visible until onCouponListLoaded gets a non-null list.
            mViewBinding.llLoadingRoot.visibility = View.VISIBLE
            mViewModel.doCouponListRequest(it.gearType, it.money)
            mViewModel.doRuleRequest()
        }
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // The tabs are built only when the list arrives, so nothing is paged before then.
        mViewModel.couponListLiveData.observe(lifecycleOwner) {
            onCouponListLoaded(this, it)
        }
        // onRuleLoaded has an empty body, so the rule is only read later through
        // ruleLiveData.value.
        mViewModel.ruleLiveData.observe(lifecycleOwner) {
            onRuleLoaded(it)
        }
    }

    override fun initData() {
    }

    override fun initObservers() {
        setClickListener(mViewBinding.imgCouponClose) { dismiss() }
        setClickListener(mViewBinding.imgCouponRuleTip) {
            RechargeMR.get().rechargeCouponRule().apply {
                setType(1)
                // Title and content are null if the rule request has not delivered yet.
                setTitle(mViewModel.ruleLiveData.value?.title)
                setContent(mViewModel.ruleLiveData.value?.rule)
            }.start()
        }
        setClickListener(mViewBinding.tvOk) {
            // Reports pendingCoupon as it stands, which may be null when the intent gave none and
            // the user picked nothing.
            mViewModel.intent?.callback?.onCouponSelected(mViewModel.pendingCoupon)
            dismiss()
        }
        mViewBinding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the first tab can show the OK bar and tip, and only while the valid list is
                // non-empty; other tabs hide both and use the 8dp top padding.
                if (position == 0) {
                    updateOkVisibility()
                    setContentPadding(!mViewModel.isValidListEmpty())
                } else {
                    mViewBinding.rlOkRoot.visibility = View.GONE
                    mViewBinding.tvSelectCouponTip.visibility = View.GONE
                    setContentPadding(false)
                }
            }
        })
    }

    override fun getEnterAnim(): Int = R.anim.common_bottom_in

    override fun getExitAnim(): Int = R.anim.common_bottom_out

    override fun onCouponSelected(couponBean: RechargeCouponItemBean) {
        mViewModel.pendingCoupon = couponBean
        // The null check is needed because TextUtils.equals treats two nulls as equal: with no
        // optimal coupon and a pick whose id is null, the pick would otherwise count as the
        // recommendation. For example, if the optimal id is "A", picking "A" gives the
        // recommended-coupon tip and picking "B" gives the one-coupon tip.
        if (mViewModel.selectedCoupon != null && TextUtils.equals(mViewModel.selectedCoupon?.id, couponBean.id)) {
            mViewBinding.tvSelectCouponTip.text = "已选中最优推荐，共抵扣${mViewModel.pendingCoupon?.moneyText}"
        } else {
            mViewBinding.tvSelectCouponTip.text = "您已选中优惠券1张，可抵扣${couponBean.moneyText}"
        }
    }

    /**
     * Order matters here: setChannel reads mViewModel.tabs and mViewModel.fragments, so buildTabs
     * and bindFragments must run first.
     */
    private fun onCouponListLoaded(dialog: RechargeCouponDialog, couponListBean: RechargeCouponListBean?) {
        if (couponListBean != null) {
            dialog.mViewBinding.llLoadingRoot.visibility = View.GONE
            updateOkVisibility()
            mViewModel.buildTabs()
            mViewModel.bindFragments(this)
            setChannel(mViewModel.tabs)
        } else {
            dialog.dismiss()
        }
    }

    private fun onRuleLoaded(rule: RuleBean?) {
    }

    private fun setChannel(channelTabs: MutableList<RechargeCouponTabBean>) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdapter(
            TabAdapter(channelTabs, this)
        )
        // TabPagerBinder links the tab bar to the ViewPager2 so that tab selection and paging stay
        // in step.
        mViewBinding.tabBar.setNavigator(commonNavigator)
        TabPagerBinder.bind(mViewBinding.tabBar, mViewBinding.vpContent)
        // The cast requires the pager's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        mViewBinding.vpContent.adapter = RechargePagerAdapter(
            mViewBinding.vpContent.context as FragmentActivity,
            mViewModel.fragments
        )
    }

    /**
     * Supplies one title per tab bean plus a gradient indicator; it holds the dialog so that title
     * taps can switch pages and reuse its padding.
     */
    class TabAdapter(private val tabs: MutableList<RechargeCouponTabBean>, private val dialog: RechargeCouponDialog) :
        CommonNavigatorAdapter() {
        override fun getCount() = tabs.size

        override fun getIndicator(context: Context?): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.roundRadius = DimensionUtils.dpToPx(2f).toFloat()
            linePagerIndicator.yOffset = DimensionUtils.dpToPx(2f).toFloat()
            linePagerIndicator.lineWidth = DimensionUtils.dpToPx(20f).toFloat()
            linePagerIndicator.lineHeight = DimensionUtils.dpToPx(4f).toFloat()
            linePagerIndicator.mode = 2
            linePagerIndicator.colorMode = 1
            // Without a context the gradient colors stay unset.
            if (context != null) {
                linePagerIndicator.gradientColors = intArrayOf(
                    ContextCompat.getColor(context, R.color.common_F06E3C_CC5E33),
                    ContextCompat.getColor(context, R.color.common_E55749_B45244),
                )
            }
            return linePagerIndicator
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
            scaleTransitionPagerTitleView.normalColor =
                ContextCompat.getColor(context, R.color.common_FF7A7B7F)
            scaleTransitionPagerTitleView.selectedColor =
                ContextCompat.getColor(context, R.color.common_E55749_B45244)
            scaleTransitionPagerTitleView.paint.isFakeBoldText = true
            scaleTransitionPagerTitleView.text = tabs[position].tabText
            // The size is converted from 16dp and set in raw pixels, so it follows screen density
            // but not the user's font scale.
            scaleTransitionPagerTitleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensionUtils.dpToPx(16f).toFloat()
            )
            scaleTransitionPagerTitleView.minScale = 1f
            // position is captured per title, so each tap selects its own page.
            scaleTransitionPagerTitleView.setOnClickListener {
                dialog.mViewBinding.vpContent.setCurrentItem(position)
            }
            scaleTransitionPagerTitleView.setPadding(dialog.padding, 0, dialog.padding, 0)
            return scaleTransitionPagerTitleView
        }
    }

    fun updateOkVisibility() {
        // The OK bar, the tip and the 43dp padding go together: all show for a non-empty valid
        // list, and all hide (with 8dp padding) for an empty one.
        mViewBinding.rlOkRoot.visibility = if (mViewModel.isValidListEmpty()) View.GONE else View.VISIBLE
        mViewBinding.tvSelectCouponTip.visibility = if (!mViewModel.isValidListEmpty()) View.VISIBLE else View.GONE
        setContentPadding(!mViewModel.isValidListEmpty())
    }

    /**
     * Only the top padding changes; the sides and bottom are reset to 0 each time.
     */
    fun setContentPadding(isShowOk: Boolean) {
        if (isShowOk) {
            mViewBinding.vpContent.setPadding(0, DimensionUtils.dpToPxInt(43), 0, 0)
        } else {
            mViewBinding.vpContent.setPadding(0, DimensionUtils.dpToPxInt(8), 0, 0)
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

}

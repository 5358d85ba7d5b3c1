/*
 * Shows the recharged and reward balances held in BaseKv and links to the recharge, record and
 * coupon pages. Balances are drawn once at setup and again each time the view model reports a
 * successful refresh. That refresh is requested on every resume. A failed refresh toasts the view
 * model's error message when it is non-empty.
 */
package com.dz.business.personal.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.kv.data.BaseKv
import app.personal.data.PersonalKV
import com.dz.business.track.trace.SourceNodeBuilder
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import app.toast.ToastUtils
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.databinding.PersonalMyAccountActivityBinding
import com.dz.business.personal.vm.MyAccountVM

class MyAccountActivity :
  BaseActivity<PersonalMyAccountActivityBinding, MyAccountVM>() {

  override fun initPageComponent() {
    refreshBalances()
    // The award tip shows only when the reward balance is positive, and showing it sets
    // PersonalKV.showAwardUseTip to false.
    if (BaseKv.award > 0) {
      PersonalKV.showAwardUseTip = false
      mViewBinding.groupAwardTip.visibility = View.VISIBLE
    } else {
      mViewBinding.groupAwardTip.visibility = View.GONE
    }
  }

  override fun onResume() {
    super.onResume()
    mViewModel.refreshAccountInfo()
  }

  override fun initEvents() {
    setClickListener(mViewBinding.btnRecharge) {
      // A trace is recorded only when the view model returns an intent and a source node can be
      // built from it. The recharge page opens either way, with source type 2.
      mViewModel.getIntent()?.let { routeIntent ->
        SourceNodeBuilder.build(routeIntent)?.apply {
          setChannelId("account")
          setChannelName("账号中心-充值消费记录")
          setContentType("recharge")
          TraceReporter.record(this)
        }
      }
      val intent = RechargeMR.Companion.get().recharge()
      intent.setSourceType(2)
      intent.start()
    }
    setClickListener(mViewBinding.itemRechargeRecords) {
      PersonalMR.Companion.get().kdRechargeRecords().start()
    }
    setClickListener(mViewBinding.itemKdGrantRecords) {
      PersonalMR.Companion.get().kdGrantRecords().start()
    }
    setClickListener(mViewBinding.itemKdConsumeRecords) {
      PersonalMR.Companion.get().kdConsumeRecords().start()
    }
    setClickListener(mViewBinding.itemCoupon) {
      PersonalMR.Companion.get().coupon().start()
    }
  }

  override fun initObserver() {
  }

  override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(lifecycleOwner)
    mViewModel.refreshResult.observe(lifecycleOwner) { success ->
      if (success) {
        refreshBalances()
      } else if (mViewModel.errorMessage.isNotEmpty()) {
        ToastUtils.showToastIfNotEmpty(mViewModel.errorMessage)
      }
    }
  }

  private fun refreshBalances() {
    val rechargedAmount = BaseKv.amount
    // The cutoff is strict: 150000 shows "10万+", exactly 100000 shows "100000", and -1 shows "--".
    mViewBinding.tvKandianRechargedBalance.text = when {
      rechargedAmount > 100000 -> "10万+"
      rechargedAmount == -1 -> "--"
      else -> rechargedAmount.toString()
    }
    val rewardAmount = BaseKv.award
    // Follows the same rule as the recharged balance, so a reward of 250 shows "250".
    mViewBinding.tvKandianRewardBalance.text = when {
      rewardAmount > 100000 -> "10万+"
      rewardAmount == -1 -> "--"
      else -> rewardAmount.toString()
    }
  }
}

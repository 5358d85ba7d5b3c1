/*
 * initObserver parses the intent, then asks for the VIP data (with the intent's coupon id) and the
 * VIP rules. attachLifecycle wires the results: VIP data shows the page and rebuilds the gear and
 * pay way cells, coupon changes rebind the coupon block, and pay results either reload the data,
 * offer a refresh dialog or show a toast. The activity is also the listener of the gear and pay
 * way cells and passes each tap, with both lists, to the view model, which holds the selection.
 */
package com.dz.business.recharge.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.recharge.callback.MoneyActionListener
import app.toast.ToastUtils
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.recharge.intent.RechargeOrderQueryFailedIntent
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.recharge.databinding.RechargeVipActivityBinding
import com.dz.business.recharge.ui.component.RechargeCouponComp
import com.dz.business.recharge.ui.component.RechargePayWayBlockComp
import com.dz.business.recharge.vm.RechargeVipVM
import com.dz.platform.pay.base.data.PayResult

/**
 * 超级会员页（RechargeMR.openVip）：用户与会员状态、会员档位、支付方式、优惠券与协议，支付走充值的支付流程。
 */
class RechargeVipActivity : BaseActivity<RechargeVipActivityBinding, RechargeVipVM>(),
    MoneyActionListener, RechargePayWayBlockComp.PayWayListener {

    override fun initEvents() {
        mViewBinding.tvTitle.onClickBackListener = {
            defaultBackPressed()
        }
        mViewBinding.compCoupon.setSelectCouponListener(object : RechargeCouponComp.CouponSelectListener {
            override fun onCouponSelected(bean: RechargeCouponItemBean?) {
                // Setting this value also fires the coupon observer below, which rebinds the
                // coupon block with the selected gear.
                mViewModel.getCouponLiveData().value = bean
                mViewModel.refreshCoupon()
            }
        })
        // As on the recharge page: taps within 2000 ms of the last one are ignored, and an
        // agreement that must be checked stops the payment with its text.
        bindClickWithDelay(mViewBinding.tvDoPay, 2000) {
            if (!mViewBinding.compVipAgreementRoot.getAgreementSelect()) {
                ToastUtils.showToastIfNotEmpty(mViewBinding.compVipAgreementRoot.getAgreementText())
                return@bindClickWithDelay
            }
            mViewModel.doPay(this)
        }
    }

    override fun initPageComponent() = Unit

    override fun initObserver() {
        // The intent is parsed first, because the requests below read the coupon id and the
        // callback from it.
        mViewModel.parseIntent()
        // Only this first request passes the intent's coupon id; the reloads after payment or
        // refresh pass none.
        mViewModel.doVipDataRequest(mViewModel.getIntent()?.couponId)
        mViewModel.doVipRuleRequest()
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        mViewModel.getVipLiveData().observe(lifecycleOwner) {
            if (it != null) {
                // A null value leaves the page and the bottom bar as they were.
                mViewBinding.clRoot.visibility = View.VISIBLE
                mViewBinding.llBottomRoot.visibility = View.VISIBLE
                mViewBinding.compUserInfo.bindData(it)
                // The coupon block is shown only when showYhq is 1.
                mViewBinding.compCoupon.visibility = if (it.showYhq == 1) View.VISIBLE else View.GONE
                // Position 3 makes every gear a VIP money cell.
                mViewBinding.rvMoney.clearCells()
                mViewBinding.rvMoney.addCells(mViewModel.createMoneyCells(3, mViewModel.getMoneyList(), this))
                // Both lists are cleared before the cells are added again, so repeated data does
                // not add duplicate cells.
                mViewBinding.rvPayWay.clearCells()
                mViewBinding.rvPayWay.addCells(mViewModel.createPayWayCells(mViewModel.getPayWayList(), this))
            }
        }
        mViewModel.getRuleLiveData().observe(lifecycleOwner) {
            if (it != null) mViewBinding.compUserInfo.setVipRuleData(it)
        }
        mViewModel.getCouponLiveData().observe(lifecycleOwner) {
            // Any of these values may be null before the VIP data arrives or before a gear is
            // selected.
            mViewBinding.compCoupon.setBindData(
                mViewModel.getVipLiveData().value?.hasYhq,
                mViewModel.getSelectedMoney()?.gearLx,
                mViewModel.getSelectedMoney()?.money,
                it,
                mViewModel.getSelectedMoney()?.optimalYhq
            )
        }
        mViewModel.getAgreementLiveData().observe(lifecycleOwner) {
            if (it != null) mViewBinding.compVipAgreementRoot.bindData(it)
        }
        mViewModel.getPayResultLiveData().observe(lifecycleOwner) { result ->
            if (result != null) {
                // After a successful payment the caller's callback runs, then the page reloads to
                // show the new VIP status.
                if (result.isPaySucceed) {
                    mViewModel.getIntent()?.callback?.onRechargeAction()
                    mViewModel.doVipDataRequest()
                }
                // Every result other than RESULT_RETRY_FAIL, successful ones included, shows its
                // message as a toast when the message is not empty.
                if (result.resultCode == PayResult.RESULT_RETRY_FAIL) {
                    RechargeMR.get().orderQueryFailed().apply {
                        // A null message gives the dialog empty content.
                        content = result.message ?: ""
                        leftBtnText = "刷新"
                        rightBtnText = "取消"
                        setCallback(uiId, object : RechargeOrderQueryFailedIntent.QueryFailedCallback {
                            override fun dismiss() = Unit
                            // Only the right button reloads the VIP data; closing the dialog does
                            // nothing.
                            override fun onRightClick() = mViewModel.doVipDataRequest()
                        })
                    }.start()
                } else {
                    ToastUtils.showToastIfNotEmpty(result.message)
                }
            }
        }
    }

    override fun createStatusComponent(): StatusComponent {
        val component = super.createStatusComponent()
        component.anchorTo(mViewBinding.tvTitle)
        return component
    }

    override fun onMoneyItemClick(position: Int, rechargeMoneyBean: RechargeMoneyBean) {
        // The view model selects the gear and updates both cell lists.
        mViewModel.selectMoney(mViewBinding.rvMoney, mViewBinding.rvPayWay, position, rechargeMoneyBean)
    }

    override fun onPayWayClick(position: Int, rechargePayWayBean: RechargePayWayBean?) {
        mViewModel.selectPayWay(mViewBinding.rvMoney, mViewBinding.rvPayWay, position, rechargePayWayBean)
    }
}

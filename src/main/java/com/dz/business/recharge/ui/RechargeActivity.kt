/*
 * Runs the recharge page: it asks RechargeVM for recharge data, shows it once the data LiveData
 * emits, and passes amount, pay-way and coupon picks back to the view model. Payment starts from
 * the pay button, which first checks the agreement when the data requires it. Pay results come
 * back through a LiveData; a successful result sets a flag that turns off the exit-retain dialog.
 * Back presses from the title bar or the system go through defaultBackPressed. It shows the retain
 * marketing dialog at most once and then falls through to the base class.
 */
package com.dz.business.recharge.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeDataBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.recharge.intent.RechargeIntent
import com.dz.business.base.recharge.intent.RechargeOrderQueryFailedIntent
import com.dz.platform.pay.base.data.PayResult
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import app.user.login.UserStateStore
import app.recharge.callback.MoneyActionListener
import com.dz.business.recharge.databinding.RechargeActivityBinding
import com.dz.business.recharge.ui.component.RechargeCouponComp
import com.dz.business.recharge.ui.component.RechargePayWayBlockComp
import app.recharge.util.NumberFormatter
import com.dz.business.recharge.vm.RechargeVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.utils.TrackUtil
import app.toast.ToastUtils

class RechargeActivity: BaseActivity<RechargeActivityBinding, RechargeVM>(),
    MoneyActionListener , RechargePayWayBlockComp.PayWayListener{

    /** 返回挽留弹窗是否已弹出，确保仅一次 */
    private var exitRetainShown = false

    /** 是否充值成功，成功后不再弹窗挽留 */
    private var paySucceeded = false

    /**
     * The title bar's back button goes through defaultBackPressed, so it gets the same retain
     * interception as a system back.
     */
    override fun initEvents() {
        mViewBinding.tvTitle.onClickBackListener = {
            defaultBackPressed()
        }
        // The coupon LiveData is written before onCouponChanged is called. The write also fires
        // the coupon observer in attachLifecycle, which rebinds the coupon component.
        mViewBinding.compCoupon.setSelectCouponListener(object : RechargeCouponComp.CouponSelectListener {
            override fun onCouponSelected(bean: RechargeCouponItemBean?) {
                mViewModel.getCouponLiveData().value = bean
                mViewModel.onCouponChanged()
            }
        })
        // Clicks are throttled with a 2000 ms window. The agreement gate applies only when
        // showAgreement is 1 and the box is unchecked. Tip type 1 opens a policy dialog whose
        // confirm ticks the agreement and then pays. Any other type only toasts the agreement
        // text.
        bindClickWithDelay(mViewBinding.tvDoPay,2000){
            if (mViewModel.getDataLiveData().value?.showAgreement == 1 && !mViewBinding.compVipAgreementRoot.getAgreementSelect()) {
                val mUserChoose = mViewModel.getAgreementTipType()
                if (mUserChoose == 1){
                    val dialog = BCommonMR.get().policyTips()
                    dialog.pType = (mViewModel.getIntent() as? RechargeIntent)?.action
                    dialog.policyType = 3
                    dialog.gearLx = mViewBinding.compVipAgreementRoot.getGearLx()
                    dialog.setSureListener {
                        mViewBinding.compVipAgreementRoot.setAgreementPolicy()
                        mViewModel.doPay(this)
                    }
                    dialog.start()
                }else{
                    ToastUtils.showToastIfNotEmpty(mViewBinding.compVipAgreementRoot.getAgreementText())
                }
                // Leaves the click handler so doPay is never reached while the agreement is
                // unaccepted.
                return@bindClickWithDelay
            }
            mViewModel.doPay(this)
        }
    }

    override fun initPageComponent() = Unit

    override fun initObserver() {
        // The first load runs without a dialog and carries the couponId from the launching intent,
        // if that intent is a RechargeIntent.
        mViewModel.doRechargeRequest(isShowDialog = false,couponId = (mViewModel.getIntent() as? RechargeIntent)?.couponId)
        mViewModel.initSourceFromIntent()
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // Null emissions are ignored, so the root and bottom bar stay in their initial visibility
        // state until real data arrives. Each later emission, including refreshes after payment,
        // rebuilds the content and checks pop again.
        mViewModel.getDataLiveData().observe(lifecycleOwner) {
            if (it!=null){
                mViewBinding.clRoot.visibility = View.VISIBLE
                mViewBinding.llBottomRoot.visibility = View.VISIBLE
                refreshContent()
                if (mViewModel.pop == 1) showTipDialog(it)
            }
        }
        mViewModel.getMoneyLiveData().observe(lifecycleOwner){
            if (it!=null){
                // The money value is converted to Double, formatted, and then turned into a string
                // for display.
                mViewBinding.tvMoney.text = NumberFormatter.instance.formatNumber(it.toDouble()).toString()
            }
        }
        mViewModel.getCouponLiveData().observe(lifecycleOwner){
            // There is no null check here, so clearing the coupon still rebinds the component with
            // a null coupon. Gear, amount and best coupon come from the currently selected money
            // item.
            mViewBinding.compCoupon.setBindData(
                mViewModel.getDataLiveData().value?.hasYhq,
                mViewModel.getSelectedMoney()?.gearLx,
                mViewModel.getSelectedMoney()?.money,
                it,
                mViewModel.getSelectedMoney()?.optimalYhq
            )
        }
        mViewModel.getAgreementLiveData().observe(lifecycleOwner){
            if (it != null) {
                mViewBinding.compVipAgreementRoot.bindData(it)
            }
        }
        // Only non-null results are handled. On success the flag is set, the caller's callback
        // runs, and the data is reloaded with a dialog. The message handling below runs for every
        // result, successful or not.
        mViewModel.getPayResultLiveData().observe(lifecycleOwner) { result ->
            if (result != null) {
                if (result.isPaySucceed) {
                    paySucceeded = true
                    (mViewModel.getIntent() as? RechargeIntent)?.callback?.onRecharge()
                    mViewModel.doRechargeRequest(isShowDialog = true)
                }
                // 倒计时内未查到支付结果：弹出查单失败弹窗，其余结果只提示
                if (result.resultCode == PayResult.RESULT_RETRY_FAIL) {
                    showOrderQueryFailed(result.message)
                } else {
                    ToastUtils.showToastIfNotEmpty(result.message)
                }
            }
        }
    }

    override fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String,
    ) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // 用户信息变更后静默刷新数据
        UserStateStore.get().observeUserInfo().observe(lifecycleOwner) {
            // Every user-info emission triggers a silent reload. Because LiveData delivers its
            // current value to a new observer, this can also fire right after binding.
            mViewModel.doRechargeRequest(isShowDialog = false)
        }
    }

    /**
     * 返回拦截：有挽留活动且未弹过 → 先弹挽留弹窗。
     * 弹窗流程结束后再次调用 defaultBackPressed()，
     * 此时 exitRetainShown==true，走 super.defaultBackPressed()。
     */
    override fun defaultBackPressed() {
        if (shouldShowExitRetain()) {
            showExitRetainDialog()
            return
        }
        super.defaultBackPressed()
    }

    override fun shouldSkipTrack(): Boolean {
        return true
    }

    override fun onTrackPageView() {
        trackPageView()
    }

    /** 上报充值页 PV，附带来源的书籍与章节 id */
    private fun trackPageView() {
        val pvEvent = DzTrackEvents.instance.getHivePvEvent()
        // Each value is read through a safe cast of the intent. A missing intent, or a missing
        // sourceExtend key, passes null to addParam.
        TrackUtil.addParam(pvEvent, "source", (mViewModel.getIntent() as? RechargeIntent)?.routeSource)
        val bookId = (mViewModel.getIntent() as? RechargeIntent)?.sourceExtend?.get("bookId")
        val chapterId = (mViewModel.getIntent() as? RechargeIntent)?.sourceExtend?.get("chapterId")
        TrackUtil.addParam(pvEvent, "bid", bookId)
        TrackUtil.addParam(pvEvent, "cid", chapterId)
        pvEvent.setPType("recharge")
        pvEvent.track()
    }

    override fun createStatusComponent(): StatusComponent {
        val component = super.createStatusComponent()
        component.anchorTo(mViewBinding.tvTitle)
        return component
    }

    override fun onMoneyItemClick(
        position: Int,
        rechargeMoneyBean: RechargeMoneyBean,
    ) {
        // Both recycler views are handed over so the view model can update the money list and the
        // pay-way list together.
        mViewModel.selectMoney(
            mViewBinding.rvMoney,
            mViewBinding.rvPayWay,
            position,
            rechargeMoneyBean
        )
    }

    override fun onPayWayClick(
        position: Int,
        rechargePayWayBean: RechargePayWayBean?,
    ) {
        mViewModel.selectPayWay(
            mViewBinding.rvMoney,
            mViewBinding.rvPayWay,
            position,
            rechargePayWayBean
        )
    }

    private fun refreshContent(){
        mViewModel.getDataLiveData().value?.let { data->
            mViewBinding.compCoupon.visibility = if (data.showYhq==1) View.VISIBLE else View.GONE
            mViewBinding.compVipAgreementRoot.visibility = if (data.showAgreement==1) View.VISIBLE else View.GONE
            mViewBinding.tvPayWayTitle.visibility = if (data.showZffs==1) View.VISIBLE else View.GONE
            mViewBinding.rvPayWay.visibility = if (data.showZffs==1) View.VISIBLE else View.GONE
            mViewBinding.tvRechargeMoneyTitle.text = data.title
            mViewBinding.tvRechargeMoneySubtitle.text = data.subtitle
            mViewBinding.tvPayWayTitle.text = data.title2
            mViewBinding.compTipsRoot.bindData(data.tip)
        }
        // Both lists are cleared and rebuilt on every data emission rather than updated in place.
        mViewBinding.rvMoney.clearCells()
        mViewBinding.rvMoney.addCells(mViewModel.createMoneyCells(1,mViewModel.getMoneyList(),this))
        mViewBinding.rvPayWay.clearCells()
        mViewBinding.rvPayWay.addCells(mViewModel.createPayWayCells(mViewModel.getPayWayList(),this))

        // 数据就绪后，将挽留信息提前交给弹窗管理器
        if (shouldShowExitRetain()) {
            showExitRetainInfo()
        }
    }

    /** 服务端要求提示（pop == 1）时弹出充值提示弹窗 */
    private fun showTipDialog(data: RechargeDataBean) {
        RechargeMR.get().rechargeTipDialog().apply {
            // A missing tip gives empty dialog content.
            content = data.tip?.content ?: ""
            btnText = "我知道了"
        }.start()
    }

    /** 查单失败弹窗：确定后刷新余额（订单可能稍后到账），取消则关闭 */
    private fun showOrderQueryFailed(message: String?) {
        RechargeMR.get().orderQueryFailed().apply {
            content = message ?: ""
            leftBtnText = "刷新余额"
            rightBtnText = "取消"
            setCallback(uiId, object : RechargeOrderQueryFailedIntent.QueryFailedCallback {
                // Dismissing the dialog does nothing; the right-button callback reloads the data
                // with a dialog.
                override fun dismiss() = Unit
                override fun onRightClick() = mViewModel.doRechargeRequest(isShowDialog = true)
            })
        }.start()
    }

    /**
     * 是否应该弹出挽留弹窗。
     * 未弹过、未充值成功且存在挽留活动时弹出，仅一次。
     */
    private fun shouldShowExitRetain(): Boolean {
        // The checks run in a fixed order. The already-shown flag and the payment-success flag
        // each veto the dialog before the data is looked at.
        if (exitRetainShown) return false
        if (paySucceeded) return false
        val info = mViewModel.getDataLiveData().value?.exitRetainAct
        return info != null
    }

    /**
     * 列表数据刷新后将挽留信息提前交给弹窗管理器。
     */
    private fun showExitRetainInfo() {
        // The method returns without preloading when the data has no retain activity.
        val info = mViewModel.getDataLiveData().value?.exitRetainAct ?: return
        MarketingDialogManager.preloadMarketing(this, info.exitRetainInfo)
    }

    /**
     * 用户触发返回时弹出挽留弹窗。
     * 弹窗流程结束后执行 defaultBackPressed()。
     */
    private fun showExitRetainDialog() {
        // The dialog's finish callback calls defaultBackPressed again. With exitRetainShown set,
        // that second call goes to the base back handling.
        mViewModel.getDataLiveData().value?.exitRetainAct?.let { info ->
            MarketingDialogManager.doShowMarketingDialog(
                this,
                info.exitRetainInfo,
                mViewModel.buildExitRetainSource(info),
                { defaultBackPressed() },
                null,
            )
        }
        // The flag is set even when the retain activity is null and no dialog appeared. The next
        // back press then goes straight to the base class.
        exitRetainShown = true
    }
}

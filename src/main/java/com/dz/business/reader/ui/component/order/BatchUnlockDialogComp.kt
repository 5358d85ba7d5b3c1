/*
 * Shows the batch-unlock dialog: it reads the unlock data from the view model, fills the title,
 * the highlighted subtitle and the recharge component, then waits for that component to report a
 * chosen gear and pay way. Pressing pay checks the agreement state and either asks for consent or
 * starts payment through RechargeController. On success it calls the route callback's onConfirm
 * and dismisses. A dismissal without payment calls onCancel, unless a user-info change closed the
 * dialog, and exposure and click events go to tracking.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import app.device.Logger
import app.device.ScreenUtils
import app.tabbar.EventTracker
import app.recharge.ui.RechargeController
import app.recharge.ui.result.RechargeResultCallback
import app.user.login.UserStateStore
import app.track.event.EventParamUtils
import app.toast.ToastUtils
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.reader.intent.BatchUnlockIntent
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.base.recharge.data.RechargePayInfo
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.reader.R
import com.dz.business.reader.data.BatchUnlockAct
import com.dz.business.reader.data.BatchUnlockGear
import com.dz.business.reader.databinding.ReaderBatchUnlockDialogCompBinding
import com.dz.business.reader.vm.BatchUnlockVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.sensor.PositionActionTE
import reader.xo.ext.dp2px

/**
 * 批量解锁弹窗
 */
class BatchUnlockDialogComp constructor(
    context: Context,
) : BaseDialogComp<ReaderBatchUnlockDialogCompBinding, BatchUnlockVM>(context) {

    /**
     * Set only by rechargeListener; while this or selectedGear is null, the pay button does
     * nothing.
     */
    private var selectedPayWay: RechargePayWayBean? = null
    private var selectedGear: BatchUnlockGear? = null
    /**
     * Set once a payment result reports success, so invokeDismissListener does not also send
     * onCancel.
     */
    private var paySucceed = false
    /**
     * Set when a user-info change closes the dialog; invokeDismissListener then reports neither
     * confirm nor cancel.
     */
    private var isDismissed = false

    override fun initListeners() {
        dialogSetting.setCancelable(true)
    }

    override fun initData() {
        // If parseUnlockAct yields nothing, no view data, recharge listener, height check or
        // exposure tracking is set up.
        mViewModel.parseUnlockAct()?.let { setViewData(it) }
    }

    override fun initObservers() {
        setOnClickListener(mViewBinding.ivClose) {
            dismiss()
        }
        // The tap is ignored until both a gear and a pay way have been selected. Tracking runs
        // after doPay, so the click is recorded even when doPay stops at the agreement check.
        setOnClickListener(mViewBinding.tvDoPay) {
            val gear = selectedGear
            val payWay = selectedPayWay
            if (gear != null && payWay != null) {
                doPay(gear, payWay)
                trackPayClick(gear, payWay)
            }
        }
    }

    override fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String
    ) {
        // Any user-info emission seen while the lifecycle is bound closes the dialog. isDismissed
        // is set before dismiss so the dismiss listener skips onCancel.
        UserStateStore.getInstance().observeUserInfo().observe(lifecycleOwner, lifecycleTag) {
            Logger.d("onUserChanged", "BatchUnlockDialog dismiss")
            isDismissed = true
            dismiss()
        }
    }

    override fun getExitAnim(): Int = R.anim.common_bottom_out
    override fun getEnterAnim(): Int = R.anim.common_bottom_in

    private fun setViewData(data: BatchUnlockAct) {
        mViewBinding.tvTitle.text = data.title
        mViewBinding.tvStartChapter.text = buildChapterSpan(
            data.subtitle.orEmpty(),
            data.chapterIndex ?: "",
            ContextCompat.getColor(context, R.color.common_FFFF5A5A)
        )
        // The listener is attached before the data is passed in, so any selection reported during
        // onDataChanged is already received.
        mViewBinding.compRecharge.setActionListener(rechargeListener)
        mViewBinding.compRecharge.onDataChanged(data)

        // 协议处理
        mViewBinding.compAgreementRoot.isVisible = data.showAgreement == 1

        observeLayoutHeight()
        trackExpose(data)
    }

    /**
     * Colors only the first occurrence of keyString. For example, text "Start at 12" with key "12"
     * gives keyStart 9 and keyEnd 11, so only "12" is colored. If the key is absent, indexOf
     * returns -1 and the text is returned unstyled.
     */
    private fun buildChapterSpan(text: String, keyString: String, color: Int): SpannableString {
        val keyStart = text.indexOf(keyString)
        val keyEnd = keyString.length + keyStart
        val colorSpan = ForegroundColorSpan(color)
        val spannableString = SpannableString(text)
        if (keyStart >= 0) {
            spannableString.setSpan(colorSpan, keyStart, keyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Used only to shrink the scroll area when it would push the dialog past the screen height.
     */
    private fun setRechargeHeight(height: Int) {
        mViewBinding.nsRecharge.updateLayoutParams<ViewGroup.LayoutParams> {
            this.height = height
        }
    }
    /**
     * Takes checkAgreement from the unlock data. It is rebuilt after each gear or pay-way
     * selection and bound again to the agreement row.
     */
    private fun buildAgreementBean(): RechargeAgreementBean {
        return RechargeAgreementBean(mViewModel.parseUnlockAct()?.checkAgreement, 1)
    }

    /**
     * Shared base for the exposure event (action 1) and the pay-click event (action 2), so both
     * carry the same book and operation fields.
     */
    private fun buildPositionTrack(data: BatchUnlockAct): PositionActionTE {
        return DzTrackEvents.get().positionAction()
            .setTitle(data.title)
            .setBookId(data.bookId)
            .setBookName(data.bookName)
            .setOtypeId(data.operateId).apply {
                setTacticInfo(data.userTacticInfo)
            }
    }

    private fun doPay(gear: BatchUnlockGear, payWay: RechargePayWayBean) {
        // Payment is blocked only when the agreement row is shown and not selected. With pop 1, a
        // policy dialog opens whose confirm selects the agreement and clicks pay again,
        // re-entering here with consent given. Otherwise the agreement text is shown as a toast.
        if (mViewModel.parseUnlockAct().showAgreement == 1) {
            if (!mViewBinding.compAgreementRoot.agreementSelect) {
                if (mViewModel.parseUnlockAct().pop == 1) {
                    //二次弹窗
                    BCommonMR.getInstance().policyTips().apply {
                        needAnimation = false
                        pType = (mViewModel.getIntent() as? BatchUnlockIntent)?.action
                        policyType = 6
                        this.gearLx = mViewBinding.compAgreementRoot.getGearLx()
                        sureListener = {
                            mViewBinding.compAgreementRoot.setAgreementPolicy()
                            mViewBinding.tvDoPay.callOnClick()
                        }
                        start()
                    }
                } else {
                    ToastUtils.showToastIfNotEmpty(mViewBinding.compAgreementRoot.agreementText)
                }
                return
            }
        }

        // The safe call means no payment starts and no callback fires if getInstance returns null.
        RechargeController.getInstance()?.startPay(context, RechargePayInfo().apply {
            id = gear.id.toString()
            descId = payWay.descId
            verifyParam = gear.verifyParam.toString()
            sourceType = 7
            // A null bookId or chapterId becomes the text "null" through Kotlin's nullable
            // toString, not an empty string.
            sourceExtend = mapOf(
                "bookId" to mViewModel.parseUnlockAct()?.bookId.toString(),
                "chapterId" to mViewModel.parseUnlockAct()?.chapterId.toString(),
                "bookName" to mViewModel.parseUnlockAct().bookName.orEmpty(),
            )
            source = mViewModel.parseUnlockAct().source.orEmpty()
            sourceInfo = mViewModel.parseUnlockAct()?.bookId.toString()
        }, object : RechargeResultCallback {
            override fun onPayResult(result: RechargePayResultBean) {
                // paySucceed is set before dismiss, so the dismiss listener does not report a
                // cancel after a successful payment.
                if (result.isPaySucceed) {
                    paySucceed = true
                    (mViewModel as? BatchUnlockVM)?.getIntent()?.routeCallback?.onConfirm()
                    dismiss()
                }
                // Runs for success and failure alike, so any non-empty result message is shown
                // either way.
                ToastUtils.showToastIfNotEmpty(result.message)
            }
        })
    }

    private fun trackPayClick(gear: BatchUnlockGear, payWay: RechargePayWayBean) {
        mViewModel.parseUnlockAct().let { data ->
            buildPositionTrack(data).setAction(2)
                .setEleContent(gear.buttonText)
                .setEleParamType(payWay.title)
                .setEleParamValue(gear.price)
                .send()
            // Same recorder as in trackExpose, with 0 here and 1 there.
            EventTracker.getInstance()?.recordEvent(data.operateId.orEmpty(), "", 0)

        }
    }

    private fun trackExpose(data: BatchUnlockAct) {
        buildPositionTrack(data).setAction(1).send()
        DzTrackEvents.get().hivePv()
            .setPType("batch_unlock")
            .setSource(mViewModel.parseUnlockAct().source)
            .apply {
                EventParamUtils.addParam(this, "bid", mViewModel.parseUnlockAct().bookId)
                EventParamUtils.addParam(this, "cid", mViewModel.parseUnlockAct().chapterId)
                mViewModel.parseUnlockAct().chapterIndex?.let { EventParamUtils.addParam(this, "cid_numb", it) }
            }.send()
        EventTracker.getInstance()?.recordEvent(data.operateId.orEmpty(), "", 1)
    }

    private val rechargeListener = object : BatchUnlockRechargeComp.BatchUnlockRechargeListener {
        override fun onPayWaySelected(payWay: RechargePayWayBean) {
            selectedPayWay = payWay
            mViewBinding.compAgreementRoot.bindData(buildAgreementBean())
        }

        override fun onGearSelected(gear: BatchUnlockGear) {
            selectedGear = gear
            mViewBinding.tvMoney.text = gear.price
            mViewBinding.compAgreementRoot.bindData(buildAgreementBean())
        }

    }
    override fun invokeDismissListener() {
        super.invokeDismissListener()
        // Runs after the base listener. A user-change dismissal reports nothing, a paid dismissal
        // was already confirmed in onPayResult, and only the remaining case calls onCancel.
        if (isDismissed) return
        if (!paySucceed) {
            mViewModel.getIntent()?.routeCallback?.onCancel()
        }
    }
    /**
     * One-shot cap on the recharge area's height.
     */
    private fun observeLayoutHeight() {
        mViewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val clTopHeight = mViewBinding.clTop.height
                val clBottomHeight = mViewBinding.clBottom.height
                val rechargeHeight = mViewBinding.nsRecharge.height
                // Returns without removing the listener, so the check repeats on later layouts
                // until the scroll area has a measured height.
                if (rechargeHeight <= 0) return
                val screenHeight = ScreenUtils.getScreenHeight()
                // Example: screen 2000 px, clTop 300 px, density 3 gives 138 dp = 414 px, so the
                // cap is 1286 px. A 1500 px recharge area is shrunk to 1286, while clBottom's
                // height is only logged.
                val maxRechargeHeight =
                    screenHeight - clTopHeight - 128.dp2px() - 10.dp2px()
                if (rechargeHeight > maxRechargeHeight) {
                    setRechargeHeight(maxRechargeHeight)
                }
                Logger.d(
                    "listenResetHeight",
                    "screenHeight=$screenHeight clTop = $clTopHeight bottomHeight=$clBottomHeight rechargeHeight=$rechargeHeight remainHeight=$maxRechargeHeight"
                )
                // Removed after the first measured pass, so the cap is applied at most once.
                mViewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun enableActivityLifecycle(): Boolean = true
}

/*
 * Shows a bottom-sheet dialog for buying a batch of chapters. It fills its views from the order
 * bean that the view model builds, and it records the user's gear and pay-way choices in two
 * fields through rechargeListener. The pay button checks the agreement and then takes one of two
 * paths. If the gear is affordable it calls the chapter-price request; otherwise it starts a
 * recharge payment. Both paths end in onOrderSuccess. The dialog closes itself when user info is
 * emitted or when the reader reports a different chapter.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import app.user.login.UserStateStore
import app.tabbar.EventTracker
import app.recharge.ui.RechargeController
import app.recharge.ui.result.RechargeResultCallback
import app.reader.recharge.RechargeBatchCallback
import app.modules.business.track.utils.addParam
import app.device.Logger
import app.device.ScreenUtils
import app.network.doOnFail
import app.network.doOnStart
import app.network.doOnSuccess
import app.toast.ToastUtils
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.base.recharge.data.RechargePayInfo
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.BatchOrderBean
import com.dz.business.reader.data.BatchOrderGear
import com.dz.business.reader.databinding.ReaderBatchOrderDialogCompBinding
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.vm.BatchOrderVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.sensor.PositionActionTE
import reader.xo.ext.dp2px

class BatchOrderDialogComp(
    context: Context
) : BaseDialogComp<ReaderBatchOrderDialogCompBinding, BatchOrderVM>(context) {
    /**
     * Set only by selectBatchOrderGear; the pay click does nothing while it is null.
     */
    private var selectedGear: BatchOrderGear? = null
    /**
     * Set only by selectPayWay; the pay click also returns early while this is null, whichever
     * path the gear would take.
     */
    private var selectedPayWay: RechargePayWayBean? = null

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Any emission dismisses the dialog; the emitted value itself is never read.
        UserStateStore.get().observeUserInfo().observe(lifecycleOwner, lifecycleTag) { info ->
            dismiss()
        }

        // TextUtils.equals treats two nulls as equal, so the dialog stays open only when the new
        // file's fid matches the order's chapterId, with null matching null.
        ReaderInsideEvents.get().getXoFileEvent().observe(lifecycleOwner, lifecycleTag) { xoFile ->
            val chapterId = mViewModel.buildOrderBean()?.chapterId
            if (!TextUtils.equals(chapterId, xoFile.fid)) {
                dismiss()
            }
        }
    }

    override fun initListeners() {
        dialogSetting.setCancelOutside(true)
    }

    override fun getEnterAnim(): Int =
        R.anim.common_bottom_in

    override fun getExitAnim(): Int =
        R.anim.common_bottom_out

    override fun initData() {
        // A null bean skips setViewData, so the views keep their layout defaults and no page view
        // is tracked.
        val bean = mViewModel.buildOrderBean()
        if (bean != null) {
            setViewData(bean)
        }
    }

    override fun initObservers() {
        setClickListener(mViewBinding.ivClose) {
            dismiss()
        }
        setClickListener(mViewBinding.tvDoPay) {
            // Expects the order bean to exist whenever the button can be clicked; a null bean
            // throws here.
            val orderBean = mViewModel.buildOrderBean()!!
            // An invalid gear list makes the click a no-op; setViewData shows this case by dimming
            // clBottom to 0.3 alpha.
            if (!orderBean.isValidBatchOrderGear()) return@setClickListener
            //支付
            val gear = selectedGear ?: return@setClickListener
            val selectedPayWay = selectedPayWay ?: return@setClickListener
            // Tracking runs before the agreement check, so a click that is then stopped by the
            // agreement is still recorded.
            trackPayEvent(gear, selectedPayWay)
            checkAgreementAndPay(
                gear,
                selectedPayWay
            )
        }
    }

    /**
     * Shared base for both position events; trackPageView adds action 1 and trackPayEvent adds
     * action 2 before sending.
     */
    fun buildPositionEvent(bean: BatchOrderBean): PositionActionTE {
        val trackEvent = DzTrackEvents.get().getPositionActionEvent()
            .setTitle(bean.title)
            .setBookId(bean.bookId)
            .setBookName(bean.bookName)
            .setOtypeId(bean.operateId)
        trackEvent.setTacticInfo(bean.userTacticInfo)
        return trackEvent
    }

    //未勾选协议时先提示，否则发起支付
    fun checkAgreementAndPay(gear: BatchOrderGear, payWay: RechargePayWayBean) {
        val orderBean = mViewModel.buildOrderBean()
        // A null showAgreement counts as 0, so the agreement gate applies only when the server
        // sends 1.
        val isShowAgreement = (orderBean?.showAgreement ?: 0) == 1
        // All three must hold: the flag is 1, the agreement view is visible (setAgreement shows it
        // only for gears that are not enough), and the box is unchecked.
        if (isShowAgreement && mViewBinding.compAgreementRoot.visibility == View.VISIBLE && !mViewBinding.compAgreementRoot.getAgreementSelect()) {
            //协议提示弹窗
            if (mViewModel.buildOrderBean()!!.pop == 1) {
                // pop == 1 picks the policy dialog; any other value falls back to a toast with the
                // agreement text.
                BCommonMR.get().policyTips().apply {
                    this.setNeedAnimation(false)
                    this.setPType(mViewModel.intent?.action)
                    this.setPolicyType(5)
                    this.setGearLx(mViewBinding.compAgreementRoot.getGearLx())
                    this.setSureListener {
                        //点击确定
                        mViewBinding.compAgreementRoot.setAgreementPolicy()
                        // After the agreement is set, the whole click handler runs again. It
                        // tracks a second pay event, passes the agreement gate this time, and goes
                        // on to pay.
                        mViewBinding.tvDoPay.callOnClick()
                    }
                }.start()
            } else {
                //toast弹窗
                ToastUtils.showToastIfNotEmpty(mViewBinding.compAgreementRoot.getAgreementText())
            }
            // Returning here means no order or recharge starts until the agreement is accepted.
            return
        }
        //不需要展示，或者已经选中协议
        val bookId = mViewModel.buildOrderBean()!!.bookId.orEmpty()
        // Nulls become empty strings here, before they reach the order request or the payment
        // info.
        val chapterId = mViewModel.buildOrderBean()!!.chapterId.orEmpty()
        val bookName = mViewModel.buildOrderBean()!!.bookName.orEmpty()
        val source = mViewModel.buildOrderBean()!!.source.orEmpty()

        // Only the value 1 takes the ordering path; every other value, including 0, goes to
        // recharge.
        val enough = gear.isEnough()
        if (enough != 1) {
            //不够，去充值支付
            startRechargePay(bookId, chapterId, gear, payWay, bookName, source)
        } else {
            //够，去请求订购接口
            requestConfirmPay(bookId, chapterId, gear)
        }
    }

    /**
     * The param type is the fixed balance label when the gear is enough, otherwise the pay way's
     * title; the value is gear.price. Nothing is tracked when the bean is null.
     */
    fun trackPayEvent(gear: BatchOrderGear, payWay: RechargePayWayBean) {
        mViewModel.buildOrderBean()?.let {
            buildPositionEvent(it)
                .setAction(2)
                .setEleContent(gear.buttonText)
                .setEleParamType(
                    if (gear.isEnough() == 1) "看点支付" else payWay.title
                ).setEleParamValue(gear.price).track()

            // The last argument is 0 for a pay click and 1 for the page view in trackPageView.
            EventTracker.get()?.recordEvent(it.operateId.orEmpty(), "", 0)
        }
    }

    fun trackPageView(it: BatchOrderBean) {
        buildPositionEvent(it).setAction(1).track()

        // The page view is sent under the p-type "batch_order" with book id, chapter id and
        // chapter index as params bid, cid and cid_numb.
        val pvte = DzTrackEvents.get().getHivePvEvent()
        pvte.setPType("batch_order")
        val hiveEvent = pvte.setSource(mViewModel.buildOrderBean()?.source)
        hiveEvent.addParam("bid", mViewModel.buildOrderBean()?.bookId)
        hiveEvent.addParam("cid", mViewModel.buildOrderBean()?.chapterId)
        hiveEvent.addParam("cid_numb", mViewModel.buildOrderBean()?.chapterIndex)
        hiveEvent.track()

        EventTracker.get()?.recordEvent(it.operateId.orEmpty(), "", 1)
    }

    fun requestConfirmPay(
        bookId: String,
        chapterId: String,
        gear: BatchOrderGear
    ) {
        // The parameters are positional: book id, chapter id, gear id, verifyParam, then source.
        val request = ReaderNetwork.instance.getChapterPrice()
        request.withParams(
            bookId,
            chapterId,
            gear.id.orEmpty(),
            gear.verifyParam.orEmpty(),
            mViewModel.buildOrderBean()!!.source.orEmpty()
        )
        // The loading shown here is hidden on both success and failure.
        request.doOnStart {
            mViewBinding.loading.showLoading(2)
        }
        request.doOnSuccess { response ->
            mViewBinding.loading.cancelAndHide()
            val result = response.data
            // Success needs non-null data with status 1; anything else shows the server message,
            // and an empty message shows nothing.
            if (result == null || result.status != 1) {
                //弹出toast
                ToastUtils.showToastIfNotEmpty(response.data?.msg)
                return@doOnSuccess
            }
            //订阅成功
            onOrderSuccess(chapterId)
        }
        request.doOnFail { exception ->
            mViewBinding.loading.cancelAndHide()
            ToastUtils.showToastIfNotEmpty(exception.message)
        }

        // All three callbacks are attached before execute, so none of the request's stages is
        // missed.
        request.execute()
    }

    fun startRechargePay(
        bookId: String,
        chapterId: String,
        gear: BatchOrderGear,
        payWay: RechargePayWayBean,
        bookName: String,
        source: String
    ) {
        // sourceType is fixed at 6; sourceExtend and sourceInfo carry the book and chapter so the
        // payment can be traced back to this order.
        val payInfo = RechargePayInfo().apply {
            this.id = gear.id.toString()
            this.descId = payWay.descId
            this.verifyParam = gear.verifyParam.toString()
            this.sourceType = 6
            this.sourceExtend = mapOf("bookId" to bookId, "chapterId" to chapterId, "bookName" to bookName)
            this.source = source
            this.sourceInfo = bookId
        }
        RechargeController.get()?.startPay(context, payInfo, object : RechargeResultCallback {
            override fun onPayResult(result: RechargePayResultBean) {
                // The result message is shown whether or not the payment succeeded. On success it
                // follows the dialog's own success toast.
                if (result.isPaySucceed()) {
                    //充值成功
                    onOrderSuccess(chapterId)
                }
                ToastUtils.showToastIfNotEmpty(result.message)
            }
        })
    }

    fun onOrderSuccess(chapterId: String) {
        // The purchased chapterId is handed to the caller's route callback before the dialog
        // closes.
        mViewModel.intent?.routeCallback?.onTextSubmit(chapterId)
        dismiss()
        ToastUtils.showToastIfNotEmpty("订购成功！")
    }

    /**
     * The listener does nothing until nsRecharge has a non-zero height, then acts once and removes
     * itself. Each gear selection calls this again and adds a fresh one-shot listener.
     */
    fun observeRechargeLayout() {
        mViewBinding.nsRecharge.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val clTopHeight = mViewBinding.clTop.height
                val bottomSpaceHeight = mViewBinding.clBottom.height
                val rechargeHeight = mViewBinding.nsRecharge.height
                if (rechargeHeight > 0) {
                    val screenHeight = ScreenUtils.getScreenHeight()
                    val spaceHeight = 10.dp2px()
                    val remainHeight =
                        screenHeight - clTopHeight - 128.dp2px() - spaceHeight
                    applyRechargeHeight(rechargeHeight, remainHeight)
                    Logger.debug(
                        "listenResetHeight",
                        "screenHeight=${screenHeight} clTop = ${clTopHeight} bottomHeight=${bottomSpaceHeight} rechargeHeight=${rechargeHeight} remainHeight=${remainHeight}"
                    )
                    mViewBinding.nsRecharge.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * When the two heights are equal, the layout params are left as they are.
     */
    fun applyRechargeHeight(rechargeHeight: Int, remainHeight: Int) {
        // Caps the area at the remaining height; below it the area goes back to WRAP_CONTENT so a
        // cap from an earlier pass does not stay once content shrinks.
        if (rechargeHeight > remainHeight) {
            mViewBinding.nsRecharge.updateLayoutParams<ViewGroup.LayoutParams> {
                height = remainHeight
            }
        } else if (rechargeHeight < remainHeight) {
            mViewBinding.nsRecharge.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * With no explainTxt the alert is hidden but keeps the default "not enough" string, so a later
     * unaffordable gear selection makes that default text visible.
     */
    private fun setViewData(bean: BatchOrderBean) {
        mViewBinding.tvTitle.setText(bean.title)
        if (bean.explainTxt.isNullOrEmpty()) {
            mViewBinding.tvNotEnoughAlert.visibility = View.GONE
            mViewBinding.tvNotEnoughAlert.text =
                context.getString(R.string.reader_amount_not_enough)
        } else {
            mViewBinding.tvNotEnoughAlert.visibility = View.VISIBLE
            mViewBinding.tvNotEnoughAlert.text = bean.explainTxt
        }

        // Colours the chapter index inside the subtitle red; the same helper colours the remaining
        // amount inside its label.
        mViewBinding.tvStartChapter.text = highlightText(
            bean.subtitle.orEmpty(),
            bean.chapterIndex.orEmpty(),
            ContextCompat.getColor(context, R.color.common_FFFF5A5A)
        )

        mViewBinding.tvAmountValue.text =
            highlightText(
                bean.remainAmountText.orEmpty(),
                bean.remainAmount.orEmpty(),
                ContextCompat.getColor(context, R.color.common_FFFF5A5A)
            )

        // The listener is attached before onDataChanged, so any selection reported while binding
        // already updates the selected fields.
        mViewBinding.compRecharge.setActionListener(rechargeListener)
        mViewBinding.compRecharge.onDataChanged(bean)
        // The "no batch order" text shows unless the bean is successful and has a non-empty gear
        // list; buttonTxt replaces its text only when present.
        mViewBinding.tvNoBatchOrder.visibility =
            if (bean.isSuccess() && !bean.batchOrderGearInfo.isNullOrEmpty()) {
                View.GONE
            } else View.VISIBLE
        if (!bean.buttonTxt.isNullOrEmpty()) {
            mViewBinding.tvNoBatchOrder.setText(bean.buttonTxt)
        }
        // An empty gear list hides the bottom bar entirely; otherwise the bar stays visible and is
        // dimmed when the gears are invalid.
        if (bean.batchOrderGearInfo.isNullOrEmpty()) {
            mViewBinding.clBottom.visibility = View.GONE
        } else {
            if (!bean.isValidBatchOrderGear()) {
                mViewBinding.clBottom.alpha = 0.3f
            } else {
                mViewBinding.clBottom.alpha = 1.0f
            }
        }
        observeRechargeLayout()
        trackPageView(bean)
    }

    /**
     * Only the first occurrence is coloured. Example: text "Start at 12" with highlight "12" gives
     * start 9 and end 11. A highlight that is not found gives -1 and no span.
     */
    fun highlightText(text: String, highlightText: String, highlightColor: Int): SpannableString {
        val startIndex = text.indexOf(highlightText)
        val endIndex = startIndex + highlightText.length
        val spannableString = SpannableString(text)
        val highlightSpan = ForegroundColorSpan(highlightColor)
        // 文本中找不到高亮内容时不设置样式
        if (startIndex >= 0) {
            spannableString.setSpan(
                highlightSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    private val rechargeListener = object : RechargeBatchCallback {
        override fun selectPayWay(bean: RechargePayWayBean) {
            selectedPayWay = bean
            // Before any gear is chosen it only stores the pay way; afterwards it also refreshes
            // the agreement view for the current gear.
            selectedGear?.let { setAgreement(it) }?: return
        }

        override fun selectBatchOrderGear(gear: BatchOrderGear) {
            //重新布局计算高度
            observeRechargeLayout()
            selectedGear = gear
            mViewBinding.tvMoney.text = gear.price
            val enough = gear.isEnough()
            // For an unaffordable gear the balance rows are hidden and the alert is shown; an
            // affordable gear reverses this.
            if (enough != 1) {
                //余额不足
                //如果余额小于对于档位的价格 就隐藏余额信息
                mViewBinding.tvAmountTitle.visibility = View.GONE
                mViewBinding.tvAmountValue.visibility = View.GONE
                mViewBinding.tvNotEnoughAlert.visibility = View.VISIBLE
            } else {
                mViewBinding.tvNotEnoughAlert.visibility = View.GONE
                mViewBinding.tvAmountTitle.visibility = View.VISIBLE
                mViewBinding.tvAmountValue.visibility = View.VISIBLE
            }
            setAgreement(gear)
        }
    }

    private fun setAgreement(gear: BatchOrderGear) {
        val orderBean = mViewModel.buildOrderBean()!!
        val isShowAgreement = (orderBean.showAgreement ?: 0) == 1
        // The agreement is visible only when the flag is 1 and the gear is not enough, so it
        // appears only on the recharge path. Its data is rebound either way.
        mViewBinding.compAgreementRoot.visibility = if (isShowAgreement && gear.isEnough() != 1) {
            View.VISIBLE
        } else View.GONE
        mViewBinding.compAgreementRoot.bindData(
            RechargeAgreementBean(
                mViewModel.buildOrderBean()!!.checkAgreement,
                1
            )
        )
    }

    override fun shouldSkipTrack(): Boolean = true
}

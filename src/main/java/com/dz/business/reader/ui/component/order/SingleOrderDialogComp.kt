/*
 * Shows a chapter order dialog that slides up from the bottom, filled from the view model's order
 * bean. It shows price rows, the recharge component, an agreement row and an auto-pay checkbox.
 * initData hands the bean to setViewData, which registers the recharge callback, fills the views
 * and pushes pay parameters. It then caps the recharge area's height after layout and preloads an
 * exit-retention marketing dialog. Pay clicks must pass the agreement check before submitPay. The
 * flags payClicked and userInfoLoaded decide at dismissal whether the retention dialog appears,
 * and each exitRetainAct can show it at most once.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import app.device.Logger
import app.device.ScreenUtils
import app.reader.recharge.RechargeDialogCallback
import app.toast.ToastUtils
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.util.ActivityUtil
import app.user.login.UserStateStore
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.reader.R
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.data.OrderPageVo
import com.dz.business.reader.databinding.ReaderSingleOrderDialogCompBinding
import com.dz.business.reader.vm.SingleOrderVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import reader.xo.ext.dp2px
import java.util.HashMap

class SingleOrderDialogComp(context: Context) :
    BaseDialogComp<ReaderSingleOrderDialogCompBinding, SingleOrderVM>(context) {

    /**
     * Gear last chosen in the recharge component. Its gearLx feeds the agreement bean and stays
     * null until selectMoney fires.
     */
    private var selectedRechargeMoney: RechargeMoneyBean? = null
    /**
     * Written only by updateAutoPayForGear; when true the auto-pay box cannot be clicked.
     */
    private var isVipOrVipFreeBook = false
    /**
     * Set when the recharge component reports dismissal, so tryShowExitRetain returns early during
     * that dismiss.
     */
    private var payClicked = false

    /**
     * 弹窗曝光是否已上报
     */
    private var popupTracked = false
    /**
     * Set when user info is emitted; that emission also dismisses the dialog without exit
     * retention.
     */
    private var userInfoLoaded = false

    /**
     * Null while the checkbox is hidden, so applyPayParam omits autoPay and the route callback
     * receives null rather than false.
     */
    private val autoPayChecked: Boolean?
        get() {
            val compAutoPayCheckComp = mViewBinding.compAutoPayCheck
            return if (compAutoPayCheckComp.visibility == View.VISIBLE) compAutoPayCheckComp.isChecked else null
        }

    /**
     * 设置书名
     */
    private fun setBookName(bean: LoadOneChapterBean) {
        // Any unit other than 1, including null, hides the book name row.
        if (bean.orderPageVo?.unit == 1) {
            mViewBinding.tvBookName.visibility = View.VISIBLE
            mViewBinding.tvBookName.text = "书籍名称：${bean.bookName}"
        } else {
            mViewBinding.tvBookName.visibility = View.GONE
        }
    }

    /**
     * 设置按钮显示文本
     */
    private fun setButtonText(text: String) {
        mViewBinding.tvMoney.text = text
    }

    /**
     * 设置订单信息
     *
     * @param vo 订单信息
     */
    private fun setOrderInfo(vo: OrderPageVo) {
        mViewBinding.apply {
            tvTitle.text = vo.title
            tvPriceTitle.text = vo.bookAmountTitle
            tvPriceValue.text = vo.bookAmount.toString()
            // A null unit label falls back to the literal text "看点".
            tvPriceUnit.text = vo.bookAmountUnit ?: "看点"
            tvAmountTitle.text = vo.totalAmountTitle
            tvAmountValue.text = vo.totalAmount.toString()
            tvAmountUnit.text = vo.totalAmountUnit ?: "看点"
        }
    }

    private fun setViewData(bean: LoadOneChapterBean?) {
        // The callback is registered before the null-bean return below, so the recharge component
        // always has one.
        mViewBinding.compRecharge.setRechargeCallback(object : RechargeDialogCallback{
            override fun onCodeEntered(money: String) {
                setButtonText(money)
            }
            override fun selectMoney(moneyBean: RechargeMoneyBean) {
                selectedRechargeMoney = moneyBean
                // The agreement is rebuilt on every gear change because buildAgreementBean reads
                // selectedRechargeMoney, assigned just above.
                mViewBinding.compAgreementRoot.setData(buildAgreementBean(bean))
                updateAutoPayForGear(moneyBean)
            }
            override fun selectCoupon(couponBean: RechargeCouponItemBean?) {
                // Only the first coupon selection reports, because trackPopupShowEvent guards
                // itself with popupTracked.
                trackPopupShowEvent(bean)
            }

            override fun onDialogDismissed() {
                // Set before dismiss so the dismiss path skips the exit-retention dialog.
                payClicked = true
                dismiss()
                mViewModel.getIntent()?.routeCallback?.onResult(autoPayChecked)
            }

            override fun onPayWayChosen(rechargePayWayBean: RechargePayWayBean?) {
                mViewBinding.compAgreementRoot.setData(buildAgreementBean(bean))
            }

            override fun onPayRetry() {
                // A retry re-sends the pay parameters so they carry the current checkbox state.
                applyPayParam()
            }

        })
        // With a null bean, only the callback above is set; nothing below runs.
        setBookName(bean ?: return)
        bean.orderPageVo?.let { vo ->
            setOrderInfo(vo)
            // Visibility must be set before applyPayParam below, because autoPayChecked reads it.
            updateAutoPayCheck(
                vo.showAutoPay == 1, vo.selectAutoPay == 1
            )
        }

        bean.orderPageVo?.let { vo ->
            // 数据填充
            vo.rechargeInfo?.let { rechargeInfo ->
                mViewBinding.compRecharge.setData(rechargeInfo)
                applyPayParam()
                mViewBinding.compAgreementRoot.visibility =
                    if (rechargeInfo.showAgreement == 1) View.VISIBLE else View.GONE
            }
        }

        listenResetHeight()
        showMarketingDialog()
    }

    private fun listenResetHeight() {
        mViewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val clTopHeight = mViewBinding.clTop.height
                val bottomHeight = mViewBinding.clBottom.height
                val rechargeHeight = mViewBinding.nsRecharge.height
                // Layout passes before nsRecharge has a height are ignored. The listener stays
                // attached until a positive height appears, then removes itself.
                if (rechargeHeight > 0) {
                    val screenHeight = ScreenUtils.getScreenHeight()
                    val clTopMargin = 10.dp2px()
                    val recyclerHeight = 128.dp2px()
                    // Example: screen 2000, clTop 600, recycler reserve 384 and margin 30 give 986
                    // available. A recharge height of 1200 is capped to 986, while 800 stays as
                    // is. bottomHeight is only logged.
                    val available = screenHeight - clTopHeight - recyclerHeight - clTopMargin
                    val targetHeight = rechargeHeight.coerceAtMost(available)
                    setRechargeHeight(targetHeight)
                    Logger.d(
                        "listenResetHeight",
                        "screenHeight=$screenHeight clTop = $clTopHeight bottomHeight=$bottomHeight rechargeHeight=$rechargeHeight remainHeight=$available"
                    )
                    mViewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Only preloads the dialog; tryShowExitRetain shows it. Nothing happens without an act or an
     * activity.
     */
    fun showMarketingDialog() {
        val act = mViewModel.getOrderBean()?.orderPageVo?.rechargeInfo?.exitRetainAct
        if (act != null) {
            ActivityUtil.getActivity(this@SingleOrderDialogComp)?.let { activity ->
                MarketingDialogManager.preloadMarketing(
                    activity,
                    act.exitRetainInfo
                )
            }
        }
    }

    private fun setRechargeHeight(targetHeight: Int) {
        val lp = mViewBinding.nsRecharge.layoutParams
        lp.height = targetHeight
        // Reassigning layoutParams makes the new height take effect on the next layout.
        mViewBinding.nsRecharge.layoutParams = lp
    }

    /**
     * 设置自动购买按钮
     */
    private fun updateAutoPayCheck(show: Boolean, checked: Boolean) {
        mViewBinding.compAutoPayCheck.visibility = if (show) View.VISIBLE else View.GONE
        mViewBinding.compAutoPayCheck.setContainerType("single_order")
        // 设置默认选中状态
        mViewBinding.compAutoPayCheck.setData(checked)
    }

    /**
     * 传递支付参数
     */
    private fun applyPayParam() {
        val bean = mViewModel.getOrderBean()
        // Missing order fields become empty strings. autoPay is added as 1 or 0 only while the
        // checkbox is visible.
        val queryMap = HashMap<String, Any>().apply {
            put("bookId", bean?.bookId ?: "")
            put("bookName", bean?.bookName ?: "")
            put("chapterId", bean?.orderPageVo?.chapterId ?: "")
            Logger.i("king_gearLx", "getAutoPayChecked $autoPayChecked  isVipOrVipFreeBook ${isVipOrVipFreeBook}")
            autoPayChecked?.let { put("autoPay", if (it) 1 else 0) }
        }
        mViewBinding.compRecharge.setPayParam(
            SourceNode.parse(bean?.source ?: ""),
            queryMap,
            bean?.bookId ?: "",
            if (bean?.orderPageVo?.unit == 1) 8 else 1
        )
    }

    /**
     * 点击支付
     */
    private fun onPayClick() {
        // Payment stops here while the agreement row is shown and not ticked.
        if (mViewModel.getOrderBean()?.orderPageVo?.rechargeInfo?.showAgreement == 1
            && !mViewBinding.compAgreementRoot.getAgreementSelect()
        ) {
            // With pop == 1, a policy dialog opens. Confirming ticks the agreement and clicks pay
            // again, which re-enters this method and now passes the check.
            if (mViewModel.getOrderBean()?.orderPageVo?.rechargeInfo?.pop == 1) {
                BCommonMR.get().policyTips().apply {
                    this.needAnimation = false
                    this.pType = mViewModel.getIntent()?.action
                    this.policyType = 7
                    this.gearLx = mViewBinding.compAgreementRoot.getGearLx()
                    this.setSureListener {
                        mViewBinding.compAgreementRoot.setAgreementPolicy()
                        mViewBinding.tvDoPay.callOnClick()
                    }
                }.start()
            } else {
                // Otherwise a toast shows the agreement text, unless that text is empty.
                ToastUtils.showToastIfNotEmpty(mViewBinding.compAgreementRoot.getAgreementText())
            }
            return
        }
        // Parameters are refreshed just before submitting, so the latest checkbox state is sent.
        applyPayParam()
        mViewBinding.compRecharge.submitPay()
    }

    /**
     * 页弹曝光事件
     */
    private fun trackPopupShowEvent(bean: LoadOneChapterBean?) {
        // Reports at most once per dialog instance.
        if (popupTracked) return
        popupTracked = true

        // Reads the same visibility and checked state as autoPayChecked.
        val isAutoPay = if (mViewBinding.compAutoPayCheck.visibility == View.VISIBLE) {
            mViewBinding.compAutoPayCheck.isChecked
        } else {
            // A hidden auto-pay box is reported as auto-pay disabled.
            false
        }
        val rechargePayContent = bean?.orderPageVo?.rechargeInfo?.trackGearInfo
        val rechargePayWayContent = bean?.orderPageVo?.rechargeInfo?.trackPayWayInfo
        val rechargePayCouponContent = mViewBinding.compRecharge.getCouponContentInfo()
        DzTrackEvents.get().getPopupShowEvent()
            .setTitle("订购页弹窗")
            .setBookId(bean?.bookId ?: "")
            .setBookName(bean?.bookName ?: "")
            .setPayContent(rechargePayContent ?: "")
            .setPayWayContent(rechargePayWayContent ?: "")
            .setPayCouponContent(rechargePayCouponContent ?: "")
            .setIsAutoPay(isAutoPay)
            .track()
    }

    /**
     * Any user info emission marks userInfoLoaded and closes the dialog.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        UserStateStore.get().observeUserInfo()
            .observe(lifecycleOwner, lifecycleTag) { userInfo ->
                userInfoLoaded = true
                dismiss()
            }
    }

    override fun initData() {
        // 数据填充
        mViewModel.getOrderBean()?.let {
            setViewData(it)
        }
    }

    override fun initListeners() {
        dialogSetting.setCancelable(true)
    }

    override fun invokeDismissListener() {
        // A dismiss caused by the user info update skips exit retention.
        if (!userInfoLoaded) {
            tryShowExitRetain()
        }
        super.invokeDismissListener()
    }

    private fun updateAutoPayForGear(bean: RechargeMoneyBean) {

        // A hidden box leaves isVipOrVipFreeBook and clickability unchanged.
        if (mViewBinding.compAutoPayCheck.visibility == View.GONE) return;
        // vip免费书时，自动购买框禁止点击
        val orderBean = mViewModel.getOrderBean()
        if (orderBean != null) {
            // Gear type 1 keeps the box clickable. Otherwise it follows isSssVvvFreeBook, so
            // gearLx 2 with isSssVvvFreeBook 1 locks the box.
            isVipOrVipFreeBook = if (bean.gearLx == 1) false else {
                orderBean.orderPageVo?.isSssVvvFreeBook == 1
            }
            Logger.i(
                "king_gearLx",
                "gearLx ${bean.gearLx} orderPageVo?.isSssVvvFreeBook ${orderBean.orderPageVo?.isSssVvvFreeBook} isVipOrVipFreeBook ${isVipOrVipFreeBook}"
            )
            mViewBinding.compAutoPayCheck.setAgreementClickable(
                !isVipOrVipFreeBook
            )
        }
    }

    /**
     * Returns true only when a show was requested. Payment dismissal, a missing act or an already
     * used act return false.
     */
    fun tryShowExitRetain(): Boolean {
        if (payClicked) return false
        val exitRetainAct =
            mViewModel.getOrderBean()?.orderPageVo?.rechargeInfo?.exitRetainAct ?: return false
        if (exitRetainAct.hasUsed) return false
        MarketingDialogManager.showIfAlive(
            ActivityUtil.getActivity(this@SingleOrderDialogComp),
            exitRetainAct.exitRetainInfo, mViewModel.buildRechargeExitNode(exitRetainAct)
        )
        // The act is marked used right after the request, so later dismissals never show it again.
        exitRetainAct.hasUsed = true
        return true
    }

    override fun initObservers() {
        // Closing runs invokeDismissListener, which may show the retention dialog.
        setClickListener(mViewBinding.ivClose) {
            dismiss()
        }
        setClickListener(mViewBinding.tvDoPay) {
            onPayClick()
        }
    }

    /**
     * checkAgreement comes from the order's recharge info. gearLx is null until a gear is
     * selected.
     */
    private fun buildAgreementBean(bean: LoadOneChapterBean?): RechargeAgreementBean =
        RechargeAgreementBean(
            checkAgreement = bean?.orderPageVo?.rechargeInfo?.checkAgreement,
            gearLx = selectedRechargeMoney?.gearLx
        )

    /**
     * Cell, parent list and position are all resolved through RecyclerCellHelper from this view.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    /**
     * Always true; this dialog reports its own exposure through trackPopupShowEvent.
     */
    override fun shouldSkipTrack(): Boolean {
        return true
    }

    /**
     * The dialog enters from the bottom and leaves through the matching bottom-out animation.
     */
    override fun getEnterAnim(): Int {
        return R.anim.common_bottom_in
    }

    override fun getExitAnim(): Int {
        return R.anim.common_bottom_out
    }
}

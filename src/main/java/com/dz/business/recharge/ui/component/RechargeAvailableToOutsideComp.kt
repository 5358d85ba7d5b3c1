/*
 * Embeds a compact recharge block in other screens, showing amount options, payment methods and a
 * coupon, and opening the full recharge page from the "more" text or its arrow. Incoming data goes
 * to the view model through onDataChanged, and the dataLiveData observer registered in
 * attachLifecycle rebuilds both cell lists and reports the current selections. Amount and pay-way
 * clicks go to the view model's select methods, which receive both list views. A coupon picked in
 * the child coupon component is stored in selectedCoupon, whose observer rebinds the coupon view
 * and informs mCallback. applyAttributes must run first, since every later step goes through vm.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.recharge.ui.coupon.RechargeCouponView
import app.base.component.ComponentViewModels
import app.recharge.callback.MoneyActionListener
import app.recharge.util.NumberFormatter
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import app.device.StringUtils
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeDataBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayInfo
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.recharge.intent.RechargeIntent
import com.dz.business.recharge.databinding.RechargeAvailableToOutsideCompBinding
import com.dz.business.recharge.vm.AvailableToOutsideCompVM
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 充值模块：展示档位、支付方式和优惠券，点击“更多”跳转充值页
 */
class RechargeAvailableToOutsideComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<RechargeAvailableToOutsideCompBinding, RechargeDataBean>(
    context, attrs, defStyleAttr
), RechargeCouponView, MoneyActionListener, RechargePayWayBlockComp.PayWayListener {
    /**
     * Assigned only in applyAttributes; while it is null every vm?. call does nothing, so the
     * lists stay empty and getPayRequestParam returns empty ids and source type 0.
     */
    private var vm: AvailableToOutsideCompVM? = null
    /**
     * Views are not touched here; they are rebuilt by the dataLiveData observer that
     * attachLifecycle registers.
     */
    override fun onDataChanged(data: RechargeDataBean?) {
        super.onDataChanged(data)
        vm?.updateData(data)
    }

    private fun refreshViews() {
        // Each flag is compared with 1, and any other value hides its part. An empty subtitle
        // hides both tvMore and imgArrow, which removes the only controls that lead to
        // startRecharge.
        vm?.dataLiveData?.value?.let { info ->
            mViewBinding.compCoupon.visibility =
                if (info.showYhq == 1) VISIBLE else GONE
            mViewBinding.tvPayWayTitle.visibility =
                if (info.showZffs == 1) VISIBLE else GONE
            mViewBinding.rvPayWay.visibility = if (info.showZffs == 1) VISIBLE else GONE
            mViewBinding.tvRechargeMoneyTitle.setText(info.title)
            if (StringUtils.isEmpty(info.subtitle)) {
                mViewBinding.tvMore.visibility = GONE
                mViewBinding.imgArrow.visibility = GONE
            } else {
                mViewBinding.tvMore.setText(info.subtitle)
                mViewBinding.tvMore.visibility = VISIBLE
                mViewBinding.imgArrow.visibility = VISIBLE
            }
        }
        // Each list is cleared before cells are added, so repeated data updates replace the cells
        // instead of adding more. initData passes the same 2 to createMoneyCells.
        mViewBinding.rvMoney.clearCells()
        mViewBinding.rvMoney.addCells(
            vm?.createMoneyCells(
                2,
                vm?.moneyList,
                this@RechargeAvailableToOutsideComp
            )
        )
        mViewBinding.rvPayWay.clearCells()
        mViewBinding.rvPayWay.addCells(
            vm?.createPayWayCells(vm?.payWayList, this@RechargeAvailableToOutsideComp)
        )
    }

    /**
     * The listener is dismissed before navigation. If the parsed source node is null, the trace
     * source is left unchanged.
     */
    private fun startRecharge() {
        mCallback?.onDismiss()
        // 记录来源节点，内容类型标记为充值
        val sourceNode = SourceNode.parseSourceNode(vm?.source?.toJson())
        sourceNode?.contentType = "recharge"
        sourceNode?.let { TraceReporter.updateSourceNode(it) }
        val intent = RechargeMR.getInstance().recharge()
        intent.sourceExtend = vm?.sourceExtend
        // A missing view model or field falls back to an empty string and type 0.
        intent.sourceInfo = vm?.sourceInfo ?: ""
        intent.sourceType = vm?.sourceType ?: 0
        intent.setCallback(uiId, intentCallback)
        intent.start()
    }

    /**
     * When the full recharge page reports a recharge, the listener receives onClose.
     */
    private val intentCallback = object : RechargeIntent.RechargeCallback {
        override fun onRecharge() {
            mCallback?.onClose()
        }
    }

    override fun initListeners() {
        // Fills the parent's width and wraps its content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onMoneyItemClick(position: Int, item: RechargeMoneyBean) {
        // A click on the amount that is already selected is ignored, so the listener is not
        // notified twice. Otherwise the listener hears of the click before the view model updates
        // the selection.
        if (item.isSelected) {
            return
        }
        mCallback?.onMoneySelected(item)
        vm?.selectMoney(mViewBinding.rvMoney, mViewBinding.rvPayWay, position, item)
    }

    override fun onPayWayClick(position: Int, payWay: RechargePayWayBean?) {
        // A null pay way, or one that does not support the selected amount, is ignored. The
        // listener hears only of a change, but selectPayWay runs even when the item is already
        // selected.
        if (payWay == null || !payWay.isSupportSelectedMoney) {
            return
        }
        if (!payWay.isSelected) {
            mCallback?.onPayWaySelected(payWay)
        }
        vm?.selectPayWay(mViewBinding.rvMoney, mViewBinding.rvPayWay, position, payWay)
    }

    override fun getCouponShowText(): String {
        return mViewBinding.compCoupon.getCouponText()
    }

    override fun getPayRequestParam(): RechargePayInfo {
        // Built from the current selections, with missing values set to "" or 0. sourceExtend may
        // stay null.
        val info = RechargePayInfo()
        info.id = vm?.selectedMoney?.id ?: ""
        info.descId = vm?.selectedPayWay?.descId ?: ""
        info.yhqId = vm?.selectedCoupon?.value?.id ?: ""
        info.verifyParam = vm?.selectedMoney?.verifyParam ?: ""
        info.source = vm?.source?.toJson() ?: ""
        info.sourceInfo = vm?.sourceInfo ?: ""
        info.sourceType = vm?.sourceType ?: 0
        info.sourceExtend = vm?.sourceExtend
        return info
    }

    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        vm = ComponentViewModels.obtainViewModel(
            this@RechargeAvailableToOutsideComp, AvailableToOutsideCompVM::class.java
        )
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        // After each non-null update the current selections are reported again, so the listener
        // matches the rebuilt lists.
        vm?.dataLiveData?.observe(owner, Observer { info ->
            if (info != null) {
                refreshViews()
                vm?.selectedMoney?.let {
                    mCallback?.onMoneySelected(it)
                }
                vm?.selectedPayWay?.let {
                    mCallback?.onPayWaySelected(it)
                }
            }
        })
        vm?.balanceLiveData?.observe(owner, Observer { balance ->
            if (balance != null) {
                // The balance is converted to a Double and formatted, and the resulting text is
                // passed to onPayError.
                val balanceText = NumberFormatter.instance.formatNumber(balance.toDouble())
                mCallback?.onPayError(balanceText.toString())
            }
        })
        vm?.selectedCoupon?.observe(owner, Observer {
            // The coupon view is rebound with the selected amount's gearLx, money and optimalYhq.
            // The listener is also called when the coupon is null.
            mViewBinding.compCoupon.setBindData(
                vm?.dataLiveData?.value?.hasYhq,
                vm?.selectedMoney?.gearLx,
                vm?.selectedMoney?.money,
                it,
                vm?.selectedMoney?.optimalYhq
            )
            mCallback?.onCouponSelected(it)
        })
    }

    override fun initData() {
        // Builds only the two lists from the view model's current values; titles and visibility
        // wait for a data update.
        vm?.let {
            mViewBinding.rvMoney.clearCells()
            mViewBinding.rvMoney.addCells(
                vm?.createMoneyCells(2, vm?.moneyList, this@RechargeAvailableToOutsideComp)
            )
            mViewBinding.rvPayWay.clearCells()
            mViewBinding.rvPayWay.addCells(
                it.createPayWayCells(it.payWayList, this)
            )
        }
    }

    private var mCallback: RechargeCouponView.Listener? = null

    /**
     * Both setters write the same field, so the most recent call decides the listener.
     */
    override fun setMCallback(callback: RechargeCouponView.Listener?) {
        mCallback = callback
    }

    override fun setRechargeModuleCallback(callback: RechargeCouponView.Listener?) {
        mCallback = callback
    }

    override fun setRechargePageRequestData(
        source: SourceNode?,
        sourceExtend: Map<String, Any?>?,
        sourceInfo: String,
        sourceType: Int
    ) {
        // These values are read later by startRecharge and getPayRequestParam, so they must be set
        // before either one runs.
        vm?.source = source
        vm?.sourceExtend = sourceExtend
        vm?.sourceInfo = sourceInfo
        vm?.sourceType = sourceType
    }

    override fun initObservers() {
        mViewBinding.compCoupon.setSelectCouponListener(object :
            RechargeCouponComp.CouponSelectListener {
            override fun onCouponSelected(couponBean: RechargeCouponItemBean?) {
                // Setting the value triggers the selectedCoupon observer; the price is then
                // recomputed with the new coupon.
                vm?.selectedCoupon?.value = couponBean
                vm?.refreshPrice()
            }
        })
        // tvMore and imgArrow both open the full recharge page.
        setClickListener(mViewBinding.tvMore) {
            startRecharge()
        }
        setClickListener(mViewBinding.imgArrow) {
            startRecharge()
        }
    }
}

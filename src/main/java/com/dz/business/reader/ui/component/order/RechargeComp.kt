/*
 * Embeds a coupon and recharge view that RechargeController creates from the first
 * RechargeDataBean, and relays that view's events to a RechargeDialogCallback. Once the view
 * exists, later data is ignored. setPayParam, getCouponContentInfo and requestPay all go through
 * rechargeModule, so before the view exists they do nothing or return null. requestPay takes the
 * view's payRequestParam, starts payment, and turns a success into onPayRetry.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.recharge.ui.RechargeController
import app.recharge.ui.result.RechargeResultCallback
import app.recharge.ui.coupon.RechargeCouponView
import app.reader.recharge.RechargeDialogCallback
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.toast.ToastUtils
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeDataBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.reader.databinding.ReaderRechargeCompBinding
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class RechargeComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderRechargeCompBinding, RechargeDataBean>(context, attrs, defStyleAttr)
    , ActionListenerHost<RechargeComp.RechargeListener> {

    /**
     * Set through setRechargeCallback; events that fire while it is null are dropped.
     */
    private var rechargeCallback: RechargeDialogCallback ? = null
    private var actionListener: RechargeListener? = null
    /**
     * The created view; non-null means setup is done and further data changes are skipped.
     */
    private var rechargeModule: RechargeCouponView? = null

    override fun onDataChanged(bean: RechargeDataBean?) {
        super.onDataChanged(bean)
        bean?.let {
            setViewData(it)
        }
    }

    private fun setViewData(bean: RechargeDataBean) {
        // Guards against creating and adding a second view. If createCouponView returns null,
        // rechargeModule stays null and the next data change tries again.
        if (rechargeModule != null) return

        val rechargeModuleView = RechargeController.getInstance()?.createCouponView(context, bean)
        this.rechargeModule = rechargeModuleView
        rechargeModuleView?.let {
            // The object returned as a RechargeCouponView must also be a View, or this cast
            // throws.
            addView(it as View)
        }
        // The listener reads rechargeCallback when each event fires, so a callback set after this
        // still gets events. Mapping: close goes to onDialogDismissed, dismiss to onPayRetry, pay
        // error message to onCodeEntered; money, coupon and pay-way choices pass straight through.
        rechargeModule?.setRechargeModuleCallback(object: RechargeCouponView.Listener {
            override fun onClose() {
                rechargeCallback?.onDialogDismissed()
            }

            override fun onDismiss() {
                rechargeCallback?.onPayRetry()
            }

            override fun onPayError(message: String) {
                rechargeCallback?.onCodeEntered(message)
            }

            override fun onMoneySelected(data: RechargeMoneyBean) {
                rechargeCallback?.selectMoney(data)
            }

            override fun onCouponSelected(data: RechargeCouponItemBean?) {
                rechargeCallback?.selectCoupon(data)
            }

            override fun onPayWaySelected(data: RechargePayWayBean?) {
                rechargeCallback?.onPayWayChosen(data)
            }

        })
    }

    fun getCouponContentInfo() : String? {
        return this.rechargeModule?.getCouponShowText()
    }

    fun setRechargeCallback(callback: RechargeDialogCallback) {
        rechargeCallback = callback
    }

    /**
     * Forwards the request context to the coupon view. It has no effect if called before data has
     * created that view.
     */
    fun setPayParam(node: SourceNode? = null,contentInfo: Map<String, Any>? = null,
                                              sourceInfo: String = "",fromType: Int = 0) {
        rechargeModule?.setRechargePageRequestData(node,contentInfo,sourceInfo,fromType)
    }

    override var mActionListener: RechargeListener?
        get() = actionListener
        set(value) { actionListener = value }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {}

    fun requestPay()  {
        // Does nothing when there is no coupon view, no payRequestParam, or no RechargeController
        // instance.
        rechargeModule?.payRequestParam?.let {payRequestParam ->
            RechargeController.getInstance()?.startPay(context, payRequestParam, object: RechargeResultCallback {
                override fun onPayResult(rechargePayResultBean: RechargePayResultBean) {
                    // Only a successful result notifies the dialog callback. The result message
                    // goes to ToastUtils whether or not payment succeeded.
                    if (rechargePayResultBean.isPaySucceed) {
                        rechargeCallback?.onPayRetry()
                    }
                    ToastUtils.showToastIfNotEmpty(rechargePayResultBean.message)
                }

            })
        }

    }
    /** The same as [requestPay], as the single order dialog's pay button calls it. */
    fun submitPay() = requestPay()

    /**
     * Carries no methods; mActionListener is stored but this class never calls it.
     */
    interface RechargeListener : ActionListener {

    }
}

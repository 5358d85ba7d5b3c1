/*
 * Runs one recharge payment from start to result. startPay checks the pay service and hands
 * payInfo and the inner flow listener to it. The listener places the order, starts the channel
 * picked by the order's descId, and polls the order status when its onSuccess fires. payInfo,
 * orderInfo, the countdown flags and the current poll task all live on the PayManager instance, so
 * a new startPay overwrites the state of any flow already running on it. Each outcome goes through
 * PayCallbackWrapper, which closes the pay view, attaches orderInfo, may show a marketing dialog,
 * and reports to the caller 200 ms later.
 */
package com.dz.business.recharge.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.recharge.ui.result.RechargeResultCallback
import app.recharge.kv.RechargeKv
import app.recharge.request.RechargeApi
import app.coroutine.scope.CoroutineScopeHolder
import app.device.ActivityTracker
import app.device.Logger
import app.network.onEnd
import app.network.onFailure
import app.network.onStart
import app.network.onSuccess
import app.network.withTag
import app.toast.ToastUtils
import app.pay.base.PayCallback
import app.pay.base.PayFlowListener
import app.pay.base.PayProvider
import app.pay.base.PayView
import pay.check.PayChannelFactory
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.recharge.data.bean.CustomOrderResult
import com.dz.business.recharge.data.bean.PayInfo
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.pay.base.data.OrderInfo
import com.dz.platform.pay.base.data.PayResult

class PayManager {

    /**
     * Created once per PayManager, so its showCountDownDialogCount carries over across startPay
     * calls on the same instance.
     */
    private val payTaskHandler: PayFlowListener = EBookPayTaskHandler()
    /**
     * Set in onStart and closed by the wrapper when any result is reported.
     */
    var payUI: PayView? = null
    private var payInfo: PayInfo? = null
    /**
     * Filled by doPay from the order response. queryOrder reads orderNum from it, startCountDown
     * reads time, and the wrapper attaches it to every result.
     */
    private var orderInfo: OrderInfo? = null

    //是否正在显示查单倒计时
    private var countDownShow = false

    //轮询任务
    private var queryTask: CoroutineScopeHolder? = null

    /**
     * Replaced on each startPay. Every listener path and the channel report through it, so
     * startPay must run before any of them.
     */
    private var callbackWrapper: PayCallbackWrapper? = null

    //控制定时器启动
    private var queryAllowed = true
    /**
     * Resets both countdown flags, so a second payment on the same instance starts a fresh
     * countdown.
     */
    fun startPay(context: Context, payInfo: PayInfo, callback: RechargeResultCallback) {
        ToastUtils.dismissToast()
        Logger.logDebug("king_pay", "----startPay 进入支付")
        this.payInfo = payInfo
        countDownShow = false
        queryAllowed = true
        callbackWrapper = PayCallbackWrapper(callback)
        // If there is no provider or it is unavailable, the flow ends at once with code 2 and no
        // order is placed.
        if (PayProvider.get() != null && PayProvider.get()?.isAvailable == true) {  //支付服务可用
            Logger.logDebug("king_pay", "----startPay PayMS.get()?.startPay")
            // The provider drives the rest of the flow by calling back into payTaskHandler
            // (onStart, onSuccess, onError, onCancel).
            PayProvider.get()?.requestPay(payInfo, payTaskHandler)
        } else {//支付服务不可用
            callbackWrapper!!.onResult(PayResult(2, "拉起支付失败,请重试"))
        }
    }

    /**
     * Called only for successful results. It shows a marketing dialog when the result's
     * orderResult is a CustomOrderResult with non-null operating, a top activity exists, and
     * sourceType is not 3 (or payInfo is null).
     */
    private fun onPayResult(result: PayResult) {
        if (payInfo == null || 3 != payInfo!!.sourceType) { //sourceType为3时不展示营销弹窗
            result.orderResult?.let {
                if (it is CustomOrderResult) {
                    val operating: BaseOperationBean? = it.operating
                    operating?.let {
                        // With no top activity the dialog is skipped without notice.
                        ActivityTracker.instance.getTopActivity()?.let { activity: Activity ->
                            MarketingDialogManager.doShowMarketingDialog(activity, it, null, null, null)
                        }
                    }
                }
            }
        }
    }

    inner class EBookPayTaskHandler : PayFlowListener {
        /**
         * Counts the countdowns started. The value only appears in logs.
         */
        private var showCountDownDialogCount: Int = 0
        override fun onStart(ui: PayView) {
            payUI = ui
            requestOrder(ui)
        }

        override fun onError(ui: PayView, msg: String) {
            callbackWrapper!!.onResult(PayResult(2, msg))
        }

        override fun onSuccess(ui: PayView) {
            // The first status query goes out after 200 ms. Any retry from checkOrderFail waits
            // 1000 ms.
            queryOrder(ui, 200L)
        }

        /**
         * countDownShow is cleared before the poll is cancelled, so the following checkOrderFail
         * reports code 5 instead of scheduling another retry.
         */
        override fun onCancel(ui: PayView) {
            countDownShow = false
            queryTask?.cancelScope()
            checkOrderFail(ui, "未查询到支付信息")
            Logger.logDebug(
                "king_pay",
                "----onCountDownFinish 倒计时结束啦 "
            )
        }

        /**
         * 查单失败：倒计时中则1秒后重试，否则返回查单失败
         */
        private fun checkOrderFail(ui: PayView, msg: String?) {
            Logger.logDebug(
                "king_pay",
                "---- checkOrderFail 我在进入重试啦 哈哈  countDownShow $countDownShow showCountDownDialogCount $showCountDownDialogCount msg $msg"
            )
            // If the view's activity is finishing, this returns with no callback and no retry, and
            // the flow stops there. A null activity does not stop it.
            ui.activity?.let {
                if (it.isFinishing) { //页面没了直接返回
                    Logger.logDebug(
                        "king_pay",
                        "---- checkOrderFail 我在进入重试啦 哈哈 页面关闭了直接返回 countDownShow $countDownShow showCountDownDialogCount $showCountDownDialogCount"
                    )
                    return
                }
            }
            // Example: the countdown is showing and a query returns isSuccess false. The query is
            // repeated every 1000 ms until it succeeds, a network error or null data occurs,
            // onCancel clears the flag, or the activity finishes.
            if (!countDownShow) {
                callbackWrapper!!.onResult(PayResult(5, msg))
            } else {
                queryOrder(ui, 1000L)
                Logger.logDebug(
                    "king_pay",
                    "----doPay queryOrder 我在调用重试哈哈 "
                )
            }
        }

        private fun doPay(activity: Activity?, data: OrderInfo?) {
            Logger.logDebug(
                "king_pay",
                "----doPay 启动支付 data?.descId ${data?.descId}"
            )
            orderInfo = data
            // A missing descId or unknown channel leads to the "unsupported method" result below.
            val channel = PayChannelFactory
                .DEFAULT.getChannel(data?.descId) //通过descId获取channel
            if (channel == null || !channel.isAvailable) {
                callbackWrapper!!.onResult(
                    PayResult(2, "暂不支持此充值方式")
                )
                return
            }
            // Any exception from building or starting the channel payment is reported as code 2
            // with the exception's message.
            try {
                val payOrderInfo = data?.payOrderInfo
                if (payOrderInfo == null || !payOrderInfo.isAvailable) {
                    callbackWrapper!!.onResult(PayResult(2, "支付启动失败"))
                    return
                }
                Logger.logDebug(
                    "king_pay",
                    "----doPay 启动支付 2 "
                )
                // The channel reports its own result straight to callbackWrapper, not to this
                // listener.
                channel.startPay(activity, payOrderInfo, callbackWrapper)
            } catch (e: Exception) {
                callbackWrapper!!.onResult(PayResult(2, e.message))
            }
        }

        /**
         * 延迟requestDelayMills毫秒后查询订单
         */
        private fun queryOrder(ui: PayView, requestDelayMills: Long) {
            Logger.logDebug(
                "king_pay",
                "----doPay queryOrder 查询订单 1 "
            )
            // Runs again on every retry. A missing or unavailable order ends the flow with code 2.
            if (orderInfo == null || !orderInfo!!.isAvailable) {
                callbackWrapper!!.onResult(PayResult(2, "充值取消"))
                return
            }
            // Called before each scheduling, but it only takes effect on the first query of a
            // payment.
            startCountDown(ui)
            // Holds the latest scheduled query so onCancel can cancel it. Each retry replaces it.
            queryTask = TaskManager.runDelayed(requestDelayMills) {
                val request = RechargeApi.get().customOrderRequest.withTag(ui.orderId)
                request.withOrderNum(orderInfo!!.orderNum)
                request.onStart { }
                request.onSuccess { result ->
                    result.data?.let { data ->
                        Logger.logDebug(
                            "king_pay",
                            "----doPay queryOrder 查询订单 有结果啦 onResponse ${data.isSuccess} tip ${data.tip}"
                        )
                        // On success the result gets code 1, the server tip or a default message,
                        // and the response data as orderResult, so the wrapper's marketing-dialog
                        // check can inspect it.
                        if (data.isSuccess) {
                            val payResult = PayResult(
                                1,
                                if (TextUtils.isEmpty(data.tip)) "支付成功" else data.tip
                            )
                            payResult.orderResult = data
                            callbackWrapper!!.onResult(payResult)
                            // Records the descId of the paid order, or an empty string if
                            // orderInfo is null.
                            RechargeKv.paySucceedPayWay = orderInfo?.descId ?: ""
                            Logger.logDebug(
                                "king_recharge_pay",
                                "充值成功的支付方式 RechargeKV.paySucceedPayWay ${RechargeKv.paySucceedPayWay} mOrderInfo?.descId ${orderInfo?.descId}"
                            )
                        } else {
                            checkOrderFail(ui, data.tip)
                        }
                    } ?: run {
                        callbackWrapper!!.onResult(
                            PayResult(2, "查询失败")
                        )
                    }
                }
                // Network errors end the flow right away. Any other failure goes through
                // checkOrderFail and may be retried.
                request.onFailure { exception ->
                    if (exception.isNetWorkError) {
                        callbackWrapper!!.onResult(
                            PayResult(2, exception.message)
                        )
                    } else {
                        checkOrderFail(ui, exception.message)
                    }
                }
                request.onEnd { }
                request.doRequest()
            }
        }

        private fun startCountDown(ui: PayView) {
            // Only the first query shows the countdown. queryAllowed is cleared below and only
            // startPay sets it back, so later 1000 ms retries keep the running countdown instead of
            // restarting it. If the order has no time, no countdown starts, countDownShow stays
            // false, and the first failed query ends the flow.
            if (!queryAllowed) return
            orderInfo?.let {
                it.time?.let { time ->
                    ui.setState(time.toInt())
                    showCountDownDialogCount++
                    countDownShow = true
                    queryAllowed = false
                }
            }
        }

        /**
         * Places the order from payInfo, tagged with the view's orderId. An available response
         * goes on to doPay with the view's activity. Anything else ends the flow with code 2.
         */
        private fun requestOrder(ui: PayView) {
            Logger.logDebug(
                "king_pay",
                "----requestOrder 下单请求"
            )
            val request = RechargeApi.get().orderRequest.withTag(ui.orderId)
            request.withPayInfo(payInfo)
            request.onStart { }
            request.onSuccess { result ->
                result.data?.let { data ->
                    if (data.isAvailable) {
                        Logger.logDebug(
                            "king_pay",
                            "----requestOrder 下单成功"
                        )
                        doPay(ui.activity, data)
                    } else {
                        // Uses the server message when it is present and a default text when it is
                        // empty.
                        callbackWrapper!!.onResult(
                            PayResult(
                                2,
                                if (TextUtils.isEmpty(data.msg)) "下单失败，请联系客服" else data.msg
                            )
                        )
                    }
                } ?: run {
                    callbackWrapper!!.onResult(
                        PayResult(2, "下单请求异常data为null")
                    )
                }
            }
            request.onFailure { error ->
                callbackWrapper!!.onResult(PayResult(2, error.message))
            }
            request.onEnd { }
            request.doRequest()
        }
    }

    /**
     * The single exit of the flow. It turns a PayResult into a RechargePayResultBean for the
     * caller.
     */
    inner class PayCallbackWrapper internal constructor(private val callback: RechargeResultCallback) :
        PayCallback {
        override fun onResult(result: PayResult) {
            // The pay view is closed before the caller is told, on success and on failure alike.
            payUI?.close() //关闭支付页面
            result.orderInfo = orderInfo
            val payResult = RechargePayResultBean(
                result.resultCode,
                result.message,
                result
            )
            // The marketing dialog is considered only for successful results.
            if (result.isSuccess) {
                onPayResult(result)
            }
            Logger.logDebug(
                "king_pay",
                "----onResult 增加 aop 拦截 回调后关闭页面 result.message " +
                        "${result.message} payResult ${payResult.message}"
            )
            //延迟200ms回调支付结果
            TaskManager.runDelayed(200){ callback.onPayResult(payResult) }
        }
    }

    companion object {
        /** Java callers reach this companion as PayManager.companion. */
        @JvmField
        val companion = this

        /**
         * Created on first use and shared by every getInstance caller, along with all its flow
         * state.
         */
        private val shared by lazy { PayManager() }

        fun getInstance(): PayManager = shared

        /**
         * Returns an independent instance whose flow state is separate from the shared one.
         */
        fun create(): PayManager {
            return PayManager()
        }
    }
}

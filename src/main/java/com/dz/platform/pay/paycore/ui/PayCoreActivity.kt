/*
 * Shows a loading view while a payment flow runs and reports its outcome to the PayFlowListener
 * taken from the routed PayCoreIntent. setupWindow restores the intent, and initObserver reads it
 * to get the listener and call onStart, so setupWindow must come first. Success is reported when
 * the activity resumes after a pause that lasted more than 500 ms. Errors come from Wx pay
 * responses that carry a missing or non-zero errCode. countDown shows the loading view and cancels
 * the flow on its last tick.
 */
package com.dz.platform.pay.paycore.ui

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.LifecycleOwner

import app.coroutine.scope.CoroutineScopeHolder
import app.device.DeviceUtils
import app.device.Logger
import com.dz.foundation.base.manager.task.TaskManager
import router.Router
import com.dz.foundation.ui.widget.DzRelativeLayout
import com.dz.platform.common.base.ui.PBaseActivity
import app.pay.base.PayFlowListener
import app.pay.base.PayView
import pay.core.WxPayResponseSource
import com.dz.platform.pay.paycore.R.id
import com.dz.platform.pay.paycore.R.layout
import com.dz.platform.pay.paycore.intent.PayCoreIntent

// Activity的具体任务:
// 1. 加载支付等待的加载等待View
// 2. 处理支付相关flow监听
class PayCoreActivity : PBaseActivity(), PayView {

    /**
     * Null if the router restore gives null; then the listener is null and every callback below is
     * skipped.
     */
    private var payIntent: PayCoreIntent? = null
    private var payTaskHandler: PayFlowListener? = null
    /**
     * The first onResume is the initial display, so resumeCount > 1 together with pauseCount > 0
     * marks a return from elsewhere.
     */
    private var resumeCount = 0
    private var pauseCount = 0
    private var resumeTime = 0L
    private var pauseTime = 0L
    private var loadingRoot: DzRelativeLayout? = null
    private var countDownTask: CoroutineScopeHolder? = null

    override fun countDown(totalTimes: Int) {
        startCountDown(totalTimes)
    }

    override fun setupStatusBar() {
        obtainImmersionBar().transparentStatusBar().transparentNavigationBar()
                .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
                .fitsSystemWindows(true).init()
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // Tied to lifecycleOwner, so observation stops with it; only beans with isWxPay true
        // count, and errCode 0 reports nothing here because success comes from onReturnFromPay.
        WxPayResponseSource.DEFAULT.service?.responses?.observe(lifecycleOwner) { wxPayOnRespBean ->
            if (wxPayOnRespBean != null && wxPayOnRespBean.isWxPay == true) {
                val errCode = wxPayOnRespBean.errCode
                if (errCode == null || errCode != 0) {
                    payTaskHandler?.onError(this, wxPayOnRespBean.msg)
                }
            }
        }
    }

    override fun initPage() {
        super.initPage()
        countDownTask?.cancelScope()
    }

    override fun applyTransition(intent: Intent?) {
        overridePendingTransition(0, 0)
    }

    override fun applyExitTransition() {
        overridePendingTransition(0, 0)
    }

    fun startPayTask() {
        payTaskHandler?.onStart(this)
    }

    fun startCountDown(totalTimes: Int) {
        // On the tick where time is 0 the loading view is shown, and on the tick where time equals
        // totalTimes - 1 it is hidden and onCancel fires. For totalTimes 5 the cancel happens at
        // time 4; for totalTimes 1 both happen on the same tick.
        countDownTask = TaskManager.intervalTask(totalTimes, 0L, 1000L) { time: Int ->
            val e = "----doPay queryOrderFail totalTimes $totalTimes time $time"
            if (time == 0) {
                loadingRoot?.visibility = View.VISIBLE
            }

            Logger.logInfo("king_pay", e)
            if (time == totalTimes - 1) {
                loadingRoot?.visibility = View.GONE
                payTaskHandler?.onCancel(this@PayCoreActivity)
            }
        }
    }

    fun onReturnFromPay() {
        payTaskHandler?.onSuccess(this)
    }

    override fun initObserver() {
        val intent = payIntent
        payTaskHandler = if (intent == null) null else intent.getPayTaskHandler()
        startPayTask()
    }

    override fun close() {
        // The countdown is cancelled on close so no later tick can report onCancel for a page that
        // has already finished.
        finish()
        countDownTask?.cancelScope()
    }

    override fun getPageUiId(): String {
        return getUiId()
    }

    override fun initView() {
        Logger.logInfo("king_pay", "----loadView()  ")
        setContentView(layout.paycore_activity)
    }

    override fun onPause() {
        super.onPause()
        pauseCount += 1
        pauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        resumeCount += 1
        resumeTime = System.currentTimeMillis()
        val d = "onResume onResumeTime $resumeTime"
        Logger.logInfo("king_pay_2", d)
        // For example, a pause at 10000 ms and a resume at 10300 ms is ignored, while a resume at
        // 12000 ms calls onSuccess; every later qualifying resume calls onSuccess again.
        if (pauseCount > 0 && resumeCount > 1) {
            //todo 区分是不是从第三方跳转过来的
            if (resumeTime - pauseTime > 500L) {
                onReturnFromPay()
            }
        }
    }

    override fun setupWindow() {
        payIntent = Router.getInstance().restoreIntent(intent) as PayCoreIntent?
    }

    override fun initPageComponent() {
        loadingRoot = findViewById<DzRelativeLayout>(id.ll_loading_root)
        // The loading view is visible from the start, before any countdown runs.
        loadingRoot?.visibility = View.VISIBLE
    }

    override fun initEvents() {
    }

    override fun initData() {
    }

    override fun getActivity(): Activity {
        return this
    }

    fun onViewReady() {
    }
}

/*
 * Hosts the demo menu screen, where each button launches one sample, mostly by asking a router
 * object such as DemoMR or WebMR for a target, setting its fields and calling start. initListener
 * calls registerClickListener to wire every button, and the other private methods are the click
 * handlers. The event sample passes a callback along with its route, so the opened screen can
 * report a name back here, where it is logged. Intent data and the splash controller are read only
 * when present, so a missing value shows no toast.
 */
package com.dz.business.demo.ui.page

import android.widget.Toast

import app.splash.init.SplashController
import app.device.Logger
import app.router.withDismissCallback as onDismissCallback
import app.toast.ToastUtils
import com.dz.business.base.BBaseMR
import com.dz.business.base.demo.DemoMR
import com.dz.business.base.demo.intent.EventIntent
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.web.WebMR
import com.dz.business.demo.databinding.DemoActivityBinding
import com.dz.business.demo.vm.DemoActivityVM
import com.dz.foundation.base.module.AppModule

class DemoActivity : BaseActivity<DemoActivityBinding, DemoActivityVM>() {
    override fun initData() {
    }

    override fun initListener() {
        registerClickListener()
    }


    override fun initObserver() {
    }

    /**
     * 注册按钮点击事件
     */
    private fun registerClickListener() {
        // Runs inside the binding so the button views can be named directly, and each registration
        // pairs one view with one handler of this class.
        viewBinding.run {
            registerClickAction(tvActionService) { showSplashService() } //展示业务组件
            registerClickAction(tvActionEvent) { openEvent() } //事件通信
            registerClickAction(tvActionKv) { openKvData() } //KV数据存储
            registerClickAction(tvActionIntent) { showIntentInfo() }  //获取intent传递的数据
            registerClickAction(tvActionComponent) { openPage() } //Component组件点击
            registerClickAction(tvActionNetwork) { openNetwork() } //网络请求
            registerClickAction(tvActionList) { openList() } //显示列表
            registerClickAction(tvActionDialog) { toDialog() }
            registerClickAction(tvActionDb) { openDb() } //数据库访问
            registerClickAction(tvWebview) { openWebView() } //加载webView
            registerClickAction(tvToast) { logHello() } //展示toast
            registerClickAction(tvShowAlert) { showAlert() } //弹框
            registerClickAction(tvActionDebugH5) {
                DemoMR.get().web().start()
            }
        }
        // Installs an interceptor that returns false for every click; what that result means is
        // decided by clickEventHandler.
        clickEventHandler.setInterceptor { false }
    }

    private fun showAlert() {
        // Title, content and both button texts are set on the builder first, and start is called
        // last, on the object returned by onSure.
        BBaseMR.get().alertDialog().apply {
            title = "提示"
            content = "您还没有登录，为防止看点丢失，请您进行登录"
            cancelText = "暂时不"
            sureText = "去登录"
            onDismissCallback {

            }
        }.onSure {

        }.start()

    }

    private fun logHello() {
        ToastUtils.showToastIfNotEmpty("hello world!")
    }

    private fun openDb() {
        DemoMR.get().db().start()
    }

    private fun toDialog() {
        DemoMR.get().dialog().apply {
            title = "hello"
            setMode(0)
            onDismissCallback {
                // The dismiss toast uses the application context from AppModule, not this
                // activity.
                Toast.makeText(AppModule.INSTANCE.application, "onDismiss", Toast.LENGTH_LONG).show()
            }
        }.start()
    }

    private fun openList() {
        DemoMR.get().list().start()
    }


    private fun openNetwork() {
        DemoMR.get().network().start()
    }

    private fun openPage() {
        DemoMR.get().page().start()
    }

    private fun openEvent() {
        val eventIntent: EventIntent = DemoMR.get().event()
        // The callback is registered under this screen's uiId before start. DemoEventActivity
        // later casts its intent's routeCallback to NameCallback and calls onName, and that call
        // lands here and is logged with uiTag.
        eventIntent.setRouteCallback(uiId, object : EventIntent.NameCallback {
            override fun onName(msg: String) {
                Logger.d(uiTag,msg)
            }
        })
        eventIntent.start()
    }

    private fun openKvData() {
        DemoMR.get().kvData().start()
    }


    private fun showSplashService() {
        // get() may return null, and then no toast is shown.
        SplashController.get()?.let {
            Toast.makeText(this, "splashService = ${it.getString()}", Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun openWebView() {
        WebMR.get().webViewPage().apply {
            url = "https://www.baidu.com"
        }.start()
    }

    /**
     * 显示intent传过来的数据
     */
    private fun showIntentInfo() {
        // Shows name, sex and title from the intent this activity was opened with, and a null
        // intent shows nothing.
        viewModel.intent?.let {
            Toast.makeText(this, " ${it.name}  ${it.sex}  ${it.title}", Toast.LENGTH_SHORT).show()
        }

    }
}

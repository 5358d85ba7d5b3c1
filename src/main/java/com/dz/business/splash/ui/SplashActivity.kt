/*
 * Startup screen that decides whether the user must accept the privacy policy before entering the
 * app. initData records the launch source and deep link first. initPageComponent then checks the
 * stored consent flag: if it is set, the screen goes straight on; otherwise it opens the policy
 * dialog, which falls back to a hold dialog on refusal. Every path that accepts tells the modules
 * through AppModule and opens the main page with the launch deep link, then closes this activity.
 */
package com.dz.business.splash.ui

import app.launch.DeepLinkLauncher
import app.privacy.state.SplashKv
import com.dz.business.base.main.MainMR
import com.dz.business.base.splash.SplashMR
import com.dz.foundation.base.module.AppModule
import com.dz.platform.common.base.ui.PBaseActivity

/**
 * 启动页
 *
 * 首次启动先展示隐私政策弹窗，同意后通知各模块并进入主页；已同意过则直接通知并进入主页。
 */
class SplashActivity : PBaseActivity() {

    override fun setupWindow() {}

    override fun setupStatusBar() {}

    override fun initData() {
        // 记录启动来源与启动深链
        DeepLinkLauncher.helper.handleSplashLaunch(this)
    }

    override fun initView() {}

    override fun initObserver() {}

    override fun initEvents() {}

    override fun initPageComponent() {
        // The consent flag is read only here, so a stored acceptance skips both dialogs on every
        // later launch.
        if (SplashKv.agreePrivacyPolicy) {
            // 已同意过：不再弹窗，本次进程内同样通知各模块已同意
            onAgreePolicy()
        } else {
            showPrivacyPolicy()
        }
    }

    /** 隐私政策弹窗：不同意时转到挽留弹窗 */
    private fun showPrivacyPolicy() {
        SplashMR.get().privacyPolicy().apply {
            agree = { onAgreePolicy() }
            refuse = { showPrivacyPolicyHold() }
        }.start()
    }

    /** 挽留弹窗：仍不同意则退出 */
    private fun showPrivacyPolicyHold() {
        SplashMR.get().privacyPolicyHold().apply {
            agree = { onAgreePolicy() }
            refuse = { finish() }
        }.start()
    }

    private fun onAgreePolicy() {
        // This runs on both the fresh-consent path and the stored-consent path, so modules are
        // told in every process that reaches the main page.
        AppModule.INSTANCE.onAgreeProtocol(true)
        openMain()
    }

    private fun openMain() {
        MainMR.get().main().apply {
            // 主页打开启动深链（推送、快捷方式、外部链接）
            forwardDeepLink = DeepLinkLauncher.getLaunchDeepLink()
        }.start()
        // Finishing right after starting the main page takes the splash out of the back stack, so
        // Back from the main page does not return here.
        finish()
    }
}

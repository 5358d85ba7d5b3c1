/*
 * Each method names a demo route through its @Describe string and, by its return type, the intent
 * object the router builds for it. demo, event, dialog and displayInfoDialog return typed intents,
 * while the rest return a plain RouteIntent. The companion creates one Router proxy lazily and
 * returns it from both the instance property and instance().
 */
package com.dz.business.base.demo

import app.annotation.Describe
import com.dz.business.base.demo.intent.DemoDialogIntent
import com.dz.business.base.demo.intent.DemoIntent
import com.dz.business.base.demo.intent.EventIntent
import com.dz.foundation.router.IModuleRouter
import com.dz.foundation.router.RouteIntent
import com.dz.platform.common.router.DialogRouteIntent
import router.Router

/**
 * 示例模块路由：DemoModule 把每个路由绑定到一个页面、组件或弹窗。
 */
interface DemoMR : IModuleRouter {
    @Describe("demo")
    fun demo(): DemoIntent

    @Describe("demo_action_list")
    fun actionList(): RouteIntent

    @Describe("demo_event")
    fun event(): EventIntent

    @Describe("demo_kv_data")
    fun kvData(): RouteIntent

    @Describe("demo_page")
    fun page(): RouteIntent

    @Describe("demo_network")
    fun network(): RouteIntent

    @Describe("demo_list")
    fun list(): RouteIntent

    @Describe("demo_refresh")
    fun refresh(): RouteIntent

    @Describe("demo_dialog")
    fun dialog(): DemoDialogIntent

    @Describe("demo_display_info_dialog")
    fun displayInfoDialog(): DialogRouteIntent

    @Describe("demo_db")
    fun db(): RouteIntent

    @Describe("demo_web")
    fun web(): RouteIntent

    companion object {
        /** The proxy is created on first access and then shared. */
        val instance: DemoMR by lazy {
            Router.getInstance().createModuleProxy(DemoMR::class.java)
        }

        fun get(): DemoMR = instance
        /**
         * Kotlin allows this function beside the property of the same name, and Java callers see
         * the property as getInstance().
         */
        fun instance(): DemoMR = instance
    }
}

/*
 * Binds route paths from MainMR to the main activity and dialog classes when the module is
 * created, then registers MainServiceImpl under EventTracker in ServiceRegistry. The shortcut
 * route is bound to a callback instead of a class. That callback requests shortcut data from
 * MainApi when ShortcutHelper holds no book id, or one that differs from the route's
 * currentBookId. It then creates a shortcut for each returned entry that has both a jump URL and a
 * title.
 */
package com.dz.business.main

import com.dz.business.base.main.MainMR
import com.dz.business.main.ui.MainActivity
import com.dz.business.main.ui.dialog.OCPCBookDialog
import com.dz.business.main.ui.dialog.PrivacyPolicyUpdateDialog
import com.dz.business.main.ui.dialog.PushPermissionDialog
import com.dz.business.main.ui.dialog.UpdateAppDialogComp
import com.dz.business.main.ui.dialog.UpdateAppNoWifiDialogComp
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.base.module.LibModule
import app.tabbar.EventTracker
import app.splash.init.SplashController
import app.common.util.ShortcutHelper
import business.main.MainServiceImpl
import business.main.network.MainApi
import app.service.ServiceRegistry
import app.network.request
import router.RouteExtKt.onRoute
import router.RouteExtKt.routeTo

class MainModule : LibModule() {
    // 优先级根据需求自行判断
    override fun getPriority(): Int = 2
    override fun onCreate() {
        initRouter()
        ServiceRegistry
            .registerService(EventTracker::class.java, MainServiceImpl::class.java)
    }

    /**
     * Agreement and exit callbacks do nothing in this module.
     */
    override fun onAgreeProtocol(boolean: Boolean) = Unit
    override fun onAppExit() = Unit

    private fun initRouter() {
        // 获取 MR
        val mr = MainMR.getInstance()

        // 绑定 MR 跳页 path（PATH），与路由对应的 Activity。
        routeTo(mr.main(), MainActivity::class.java)

        routeTo(mr.ocpcBookDialog(), OCPCBookDialog::class.java)

        routeTo(mr.privacyPolicyUpdate(), PrivacyPolicyUpdateDialog::class.java)//隐私政策更新
        //更新应用
        routeTo(mr.updateAppDialog(), UpdateAppDialogComp::class.java)
        routeTo(mr.updateAppNoWifiDialog(), UpdateAppNoWifiDialogComp::class.java)
        routeTo(mr.pushPermissionDialog(), PushPermissionDialog::class.java)

        //处理快捷方式跳转
        onRoute(mr.getShortcutData()) {
            // ShortcutHelper.instance holds the book id compared against the route data's
            // currentBookId.
            val instance = ShortcutHelper.instance
            //bookId为空或与当前书不同时
            if (instance.bookId.isNullOrEmpty() || it.currentBookId != instance.bookId) {
                getShortcutInfo()
            }
        }
    }

    //获取快捷方式数据
    private fun getShortcutInfo() {
        // The response callback is attached first, and execute() at the end sends the request.
        val request = MainApi.holder.createApi().getShortcut()
        request.request {
            // The index counts every list entry, skipped ones included, so shortcut ids can have
            // gaps. For example, if entry 0 has no title, the first shortcut created gets id "1".
            it.data?.pressureApplicationVoList?.forEachIndexed { index, shortcutPressureBean ->
                val jumpUrl = shortcutPressureBean.jumpUrl
                val title = shortcutPressureBean.title
                // Entries with a null or empty jumpUrl or title get no shortcut.
                if (!jumpUrl.isNullOrEmpty() && !title.isNullOrEmpty()) {
                    // The index string is the shortcut id, and the jump URL gets
                    // "&launchFrom=shortcut" appended. The whole bean is passed as JSON.
                    // targetClass is null when SplashController has no controller.
                    ShortcutHelper.instance.createShortcut(
                        AppModule.INSTANCE.getApplication(),
                        SplashController.companion.controller?.targetClass,
                        index.toString(),
                        "${shortcutPressureBean.jumpUrl}&launchFrom=shortcut",
                        shortcutPressureBean.title ?: "",
                        shortcutPressureBean.imageType,
                        shortcutPressureBean.toJson()
                    )
                }
            }
        }
        request.execute()
    }
}

/*
 * Registers the welfare module's routes and service when the module is created. Five routes map to
 * page and dialog classes, and the addWidget route runs code that asks to pin a book widget.
 * WelfareMSImpl is registered as the MainNavigator implementation, while onAppExit and
 * onAgreeProtocol do nothing.
 */
package com.dz.business.welfare

import app.base.host.MainNavigator
import app.device.check.DeviceChecker
import app.device.Logger
import app.service.ServiceRegistry
import router.RouteExtKt.onRoute
import router.RouteExtKt.routeTo
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.welfare.WelfareMR
import com.dz.business.welfare.ui.page.WelfareActivity
import com.dz.business.welfare.ui.page.WelfareAddShelfDialog
import com.dz.business.welfare.ui.page.WelfareAddWidgetDialog
import com.dz.business.welfare.ui.page.WelfareOpenPushDialog
import com.dz.business.welfare.ui.page.WelfareReceiveSuccessDialog
import com.dz.business.welfare.ui.widget.AppWidgetHelper
import com.dz.business.welfare.ui.widget.Book2x2Widget
import com.dz.business.welfare.ui.widget.Book4x1Widget
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.base.module.LibModule

/**
 * 福利模块
 */
class WelfareModule : LibModule() {

    override fun onCreate() {

        val mr = WelfareMR.getInstance()

        routeTo(mr.welfare(), WelfareActivity::class.java)

        routeTo(mr.receiveSuccess(), WelfareReceiveSuccessDialog::class.java)

        routeTo(mr.addShelf(), WelfareAddShelfDialog::class.java)

        routeTo(mr.showWidgetDialog(), WelfareAddWidgetDialog::class.java)

        routeTo(mr.openPush(), WelfareOpenPushDialog::class.java)

        onRoute(mr.addWidget()) {
            Logger.i("bookWidgetLog", "desktopComponentSize = ${it.desktopComponentSize}")
            // The action is built first so it can run at once or be passed as a callback. A
            // desktopComponentSize of exactly "2" pins the 2x2 widget with widgetId 2; any other
            // value pins the 4x1 widget with widgetId 1.
            val action: () -> Unit = {
                if (it.desktopComponentSize == "2") {
                    //2*2类型
                    AppWidgetHelper.widgetId = 2
                    AppWidgetHelper.requestPinWidget(AppModule.INSTANCE.getApplication(), Book2x2Widget::class.java)
                }else{
                    //4*1类型
                    AppWidgetHelper.widgetId = 1
                    AppWidgetHelper.requestPinWidget(AppModule.INSTANCE.getApplication(), Book4x1Widget::class.java)
                }
            }
            val context = AppModule.INSTANCE.getApplication()
            // On Xiaomi devices where isWifiOrUnknown returns false, the widgetPermission route
            // starts with the action as its callback block, so pinning depends on that route
            // calling back. Every other device pins immediately.
            if (DeviceChecker.INSTANCE.isXiaomi() && !DeviceChecker.INSTANCE.isWifiOrUnknown(context)) {
                BCommonMR.getInstance()
                    .widgetPermission().apply { setCallbackBlock(action) }
                    .start()
            } else action()
        }

        // MainNavigator lookups resolve to WelfareMSImpl after this call.
        ServiceRegistry.registerService(MainNavigator::class.java, WelfareMSImpl::class.java)
    }

    override fun onAppExit() {
    }

    override fun onAgreeProtocol(isAgree: Boolean) {
    }


}

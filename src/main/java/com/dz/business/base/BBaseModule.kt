/*
 * Sets up the base business layer when the module is created. It first switches logging on or off
 * by debug mode, sets up the OAID certificate against the base domain and registers the refresh
 * configuration. It then binds the three BBaseMR routes: the two dialog routes go to their
 * component classes and the push-setting route goes to a callback. Last, it installs the AutoSize
 * strategy.
 */
package com.dz.business.base

import app.domain.DomainManager
import app.kv.data.BaseKv
import app.refresh.RefreshConfig
import app.common.util.ChannelConfig
import app.lib.business.common.util.DeviceUtil
import app.autosize.SplashSkipAdaptStrategy
import app.device.ActivityTracker
import app.device.Logger
import app.device.NotificationHelper
import router.RouteExtKt.onRoute
import router.RouteExtKt.routeTo
import com.dz.business.base.ui.component.AlertDialogComp
import com.dz.business.base.ui.component.CommonDialogComp
import com.dz.foundation.base.module.LibModule
import com.dz.platform.oaid.OaidHelper
import me.jessyan.autosize.AutoSizeConfig

/**
 * 基础业务组件
 */
class BBaseModule : LibModule() {
    override fun onCreate() {
        Logger.setEnabled(DeviceUtil.isDebugMode())
        OaidHelper.initOaidCert(DomainManager.instance.getBaseDomain())
        RefreshConfig.instance.register()
        val mr = BBaseMR.get()
        routeTo(mr.alertDialog(), AlertDialogComp::class.java)
        routeTo(mr.commonAlertDialog(), CommonDialogComp::class.java)
        // The push-setting route opens notification settings on whatever activity ActivityTracker
        // reports as on top; with no top activity the route does nothing.
        onRoute(mr.pushSetting()) {
            ActivityTracker.instance.topActivity?.let { NotificationHelper.openNotificationSettings(it) }
        }
        //autoSize适配策略
        AutoSizeConfig.getInstance().setAutoAdaptStrategy(SplashSkipAdaptStrategy())
        // Channel config is preloaded only while `BaseKv.appInitialized` is false.
        if (!BaseKv.appInitialized) {
            ChannelConfig.preload()
        }
    }

    override fun getPriority(): Int = 2

    override fun onAgreeProtocol(agree: Boolean) {}

    override fun onAppExit() {}
}

/*
 * Shows the push permission dialog only while MainActivity is on top. On a fresh install with no
 * stored time, it shows right away. Otherwise it shows only after more than 72 hours since the
 * stored time, and each showing saves the current time.
 */
package com.dz.business.main.vm

import app.device.ActivityTracker
import app.info.AppInfo
import app.kv.data.BaseKv
import com.dz.business.base.main.MainMR
import com.dz.business.main.ui.MainActivity

/**
 * 推送权限弹窗，72小时频控
 */
class PushPermissionDialogAction : () -> Unit {
    override fun invoke() {
        val topActivity = ActivityTracker.instance.topActivity ?: return
        if (topActivity is MainActivity) {
            if (AppInfo.isFreshInstall()) {
                if (BaseKv.pushPermissionDialogTime == 0L) {
                    MainMR.get().pushPermissionDialog().start()
                    BaseKv.pushPermissionDialogTime = System.currentTimeMillis()
                    return
                }
            }
            val elapsedTime = System.currentTimeMillis() - BaseKv.pushPermissionDialogTime
            // 72 hours is 259,200,000 ms, which fits in Int. A stored time of 0 always passes this
            // check.
            if (elapsedTime > 1000 * 60 * 60 * 72) {
                MainMR.get().pushPermissionDialog().start()
                BaseKv.pushPermissionDialogTime = System.currentTimeMillis()
            }
        }
    }
}

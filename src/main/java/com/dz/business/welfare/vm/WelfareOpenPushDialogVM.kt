package com.dz.business.welfare.vm

import android.content.Context
import app.device.NotificationHelper
import com.dz.business.base.vm.PageVM
import com.dz.business.base.welfare.intent.WelfareDialogIntent

/** The open-push dialog: whether the app may notify, and the way to the system setting. */
class WelfareOpenPushDialogVM : PageVM<WelfareDialogIntent>() {
    fun checkPushEnabled(context: Context): Boolean = NotificationHelper.isNotificationAllowed(context)

    fun openPushSettings(context: Context) = NotificationHelper.openNotificationSettings(context)
}

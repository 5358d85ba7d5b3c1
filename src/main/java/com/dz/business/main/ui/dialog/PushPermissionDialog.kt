/*
 * Asks the user to enable notifications. The close icon only dismisses, while the open button
 * dismisses and then sends the user to the system notification settings through
 * NotificationHelper.
 */
package com.dz.business.main.ui.dialog

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.main.databinding.MainDialogPushPermissionBinding
import com.dz.business.main.vm.PushPermissionDialogVM
import app.device.NotificationHelper

/**
 * 系统权限弹窗
 */
class PushPermissionDialog(context: Context) :
    BaseDialogComp<MainDialogPushPermissionBinding, PushPermissionDialogVM>(context) {

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initListener() {
        mViewBinding.ivClose.doClick {
            dismiss()
        }
        mViewBinding.btnOpen.doClick {
            dismiss()
            NotificationHelper.openNotificationSettings(context)
        }
    }
}

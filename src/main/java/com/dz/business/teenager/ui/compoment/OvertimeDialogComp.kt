/*
 * A daily time-limit dialog in teenager mode. It is made non-dismissable, so only its two buttons
 * and a visibility flag remove it. It watches BottomBarStore's visible flag while bound to a
 * lifecycle, and closes when the flag turns false. The confirm button opens the password page in
 * verify mode; the cancel button calls AppManager.redirectToLogin.
 */
package com.dz.business.teenager.ui.compoment

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.navigation.bar.BottomBarStore
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bridge.util.AppManager
import com.dz.business.teenager.databinding.TeenagerOvertimeDialogCompBinding
import com.dz.business.teenager.vm.OvertimeDialogCompVM

/**
 * 今日使用时长已到: reading goes on only after the password is given (the verify page clears the
 * visible flag, which closes this dialog), or the user leaves.
 */
class OvertimeDialogComp(context: Context) :
    BaseDialogComp<TeenagerOvertimeDialogCompBinding, OvertimeDialogCompVM>(context) {

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // The observer is tied to the bound lifecycle owner, so it stops when that owner is
        // destroyed; only a false value dismisses the dialog.
        BottomBarStore.get().observeVisible().observe(lifecycleOwner) {
            if (!it) dismiss()
        }
    }

    override fun initData() {
        // The dialog is made non-dismissable, leaving the buttons and the visibility flag as its
        // ways out.
        dialogSetting.setDismissable(false)
    }

    override fun initListener() {
        mViewBinding.tvCancel.doClick {
            AppManager.redirectToLogin()
        }
        mViewBinding.tvSure.doClick {
            // The verify type opens the password page to check the existing password rather than
            // set a new one.
            TeenagerMR.get().teenagerSetPassword().apply {
                type = TeenagerPasswordIntent.TeenagerPasswordType.TYPE_VERIFY_PASSWORD
            }.start()
        }
    }
}

/*
 * Shows a non-cancelable privacy policy update notice whose text the view model builds. Agree and
 * refuse each close the dialog, then report the choice to the intent.
 */
package com.dz.business.main.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.main.databinding.MainDialogPrivacyPolicyUpdateBinding
import com.dz.business.main.vm.PrivacyPolicyUpdateDialogVM

class PrivacyPolicyUpdateDialog(context: Context) :
    BaseDialogComp<MainDialogPrivacyPolicyUpdateBinding, PrivacyPolicyUpdateDialogVM>(
        context
    ) {
    override fun initData() {
        dialogSetting.setCancelable(false)
        mViewBinding.tvContent2.text = mViewModel.buildUpdateContent(context)
        // Lets clickable spans in the built text respond to taps, and the transparent highlight
        // hides the press color.
        mViewBinding.tvContent2.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.tvContent2.highlightColor = Color.TRANSPARENT
    }

    override fun initListeners() {
    }

    override fun initListener() {
        mViewBinding.btnAgree.doClick {
            // The dialog is dismissed before the intent callback runs.
            dismiss()
            mViewModel.intent?.onAgree()
        }
        mViewBinding.btnRefuse.doClick {
            dismiss()
            mViewModel.intent?.onRefused()
        }
    }
}

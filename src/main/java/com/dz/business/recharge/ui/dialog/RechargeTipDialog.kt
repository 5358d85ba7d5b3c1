/*
 * Shows a tip that cannot be cancelled, with its content and button text taken from the intent. It
 * reports through the intent callback which control closed it: the close icon calls dismiss() and
 * the button calls onConfirm(), and both then close the dialog.
 */
package com.dz.business.recharge.ui.dialog

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.recharge.databinding.RechargeTipDialogBinding
import com.dz.business.recharge.vm.RechargeTipDialogVM

class RechargeTipDialog(context: Context) :
    BaseDialogComp<RechargeTipDialogBinding, RechargeTipDialogVM>(context) {

    private var content = ""
    private var buttonText = "我知道了"

    override fun initListeners() {
        dialogSetting.setCancelable(false)
        mViewModel.intent?.apply {
            // Qualified because inside apply a bare content would refer to the intent's property.
            this@RechargeTipDialog.content = this.content
            // A null btnText keeps the default label.
            buttonText = this.btnText ?: buttonText
        }
    }


    override fun initData() {
        mViewBinding.tvContent.text = content
        mViewBinding.btnIKnow.text = buttonText
    }

    override fun initListener() {
        setClickListener(mViewBinding.imgClose) {
            val callback = mViewModel.intent?.callback
            callback?.dismiss()
            dismiss()
        }

        setClickListener(mViewBinding.btnIKnow) {
            val callback = mViewModel.intent?.callback
            callback?.onConfirm()
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}

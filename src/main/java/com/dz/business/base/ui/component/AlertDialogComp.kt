/*
 * Fills an alert from the view model's intent and wires its two buttons: cancel only dismisses,
 * and sure also hands this dialog to the intent's sure callback.
 */
package com.dz.business.base.ui.component

import android.content.Context
import android.view.View
import com.dz.business.base.databinding.BbaseAlertDialogCompBinding
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.base.vm.AlertDialogVM

/**
 * 通知弹窗：标题、内容、取消与确定。Texts left empty in the intent keep the layout's defaults.
 */
class AlertDialogComp(context: Context) :
    BaseDialogComp<BbaseAlertDialogCompBinding, AlertDialogVM>(context) {

    override fun initData() {
        // Without an intent, the layout keeps all its inflated texts.
        val intent = mViewModel.getIntent() ?: return
        mViewBinding.tvTitle.text = intent.title
        mViewBinding.tvContent.text = intent.content
        // A null or empty content hides the text view rather than leaving a blank line.
        mViewBinding.tvContent.visibility = if (intent.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        intent.sureText?.takeIf { it.isNotEmpty() }?.let { mViewBinding.tvSure.text = it }
        intent.cancelText?.takeIf { it.isNotEmpty() }?.let { mViewBinding.tvCancel.text = it }
    }

    /**
     * Left empty; the buttons are wired in initListener.
     */
    override fun initListeners() {
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvCancel) { dismiss() }
        // The sure block runs first and gets this dialog; the dialog then closes.
        setClickListener(mViewBinding.tvSure) {
            mViewModel.getIntent()?.doSureBack(this)
            dismiss()
        }
    }
}

/*
 * Uses the alert layout as a title-only confirm dialog driven by the view model's intent. Sure
 * passes this dialog to the intent's callback and then dismisses; cancel only dismisses.
 */
package com.dz.business.base.ui.component

import android.content.Context
import android.view.View
import com.dz.business.base.databinding.BbaseAlertDialogCompBinding
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.base.vm.CommonAlertDialogVM

/**
 * 公共确认弹窗：只有标题，取消与确定。cancelable false keeps it open on outside taps and back.
 */
class CommonDialogComp(context: Context) :
    BaseDialogComp<BbaseAlertDialogCompBinding, CommonAlertDialogVM>(context) {

    override fun initData() {
        val intent = mViewModel.getIntent() ?: return
        mViewBinding.tvTitle.text = intent.title
        // The content view is hidden here, whatever the intent holds.
        mViewBinding.tvContent.visibility = View.GONE
        // Null or empty button texts keep the layout's own labels.
        intent.sureText?.takeIf { it.isNotEmpty() }?.let { mViewBinding.tvSure.text = it }
        intent.cancelText?.takeIf { it.isNotEmpty() }?.let { mViewBinding.tvCancel.text = it }
        dialogSetting.setDismissable(intent.cancelable)
    }

    override fun initListeners() {
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvCancel) { dismiss() }
        setClickListener(mViewBinding.tvSure) {
            mViewModel.getIntent()?.doSureBack(this)
            dismiss()
        }
    }
}

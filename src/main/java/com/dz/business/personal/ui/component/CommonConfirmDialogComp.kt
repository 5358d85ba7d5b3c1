/*
 * A confirm dialog whose title, content, button labels, outside-cancel setting and back and cancel
 * behaviour all come from the intent held by its view model. Without an intent the layout's own
 * texts stay, and both buttons simply dismiss.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import app.ui.dialog.setOutsideCancelable
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.databinding.PersonalCommonConfirmDialogCompBinding
import com.dz.business.personal.vm.CommonConfirmVM

class CommonConfirmDialogComp(context: Context) :
    BaseDialogComp<PersonalCommonConfirmDialogCompBinding, CommonConfirmVM>(context) {
    /**
     * Always returns true, so the back event stops here. If the intent's onBackPress gives true,
     * the dialog is dismissed; false keeps it open; null, as with no intent, defers to the base
     * handling.
     */
    override fun onBackPressed(): Boolean {

        val isInterceptor = mViewModel.intent?.onBackPress()
        when (isInterceptor) {
            false -> {

            }

            true -> {
                dismiss()
            }

            null -> {
                super.onBackPressed()
            }
        }

        return true


    }

    override fun initData() {

        mViewModel.intent?.let {
            mViewBinding.tvTitle.text = it.title
            mViewBinding.tvContent.text = it.content

            mViewBinding.btnCancel.text = it.negativeText
            mViewBinding.btnOk.text = it.positiveText
            dialogSetting.setOutsideCancelable(it.outsideCancelable)
        }


    }

    override fun initObservers() {

        clickNoMultiple(mViewBinding.btnCancel) {

            // A cancel callback returning true keeps the dialog open; any other result, or no
            // intent, dismisses it.
            if (mViewModel.intent != null && mViewModel.intent?.onCancel() == true) {

            } else {
                dismiss()
            }

        }
        clickNoMultiple(mViewBinding.btnOk) {

            // OK always closes the dialog, and the intent's callback runs before the dismiss.
            mViewModel.intent?.onOk()
            dismiss()
        }
    }

    override fun initListeners() {


    }

}

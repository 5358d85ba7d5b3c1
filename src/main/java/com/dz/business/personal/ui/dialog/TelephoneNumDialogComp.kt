/*
 * Shows a one-button tip dialog whose title, body and button text come from the view model's
 * intent in initData. The body is selectable only when contentIsSelectable is exactly true. The
 * confirm button only closes the dialog.
 */
package com.dz.business.personal.ui.dialog

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.databinding.PersonalTelephoneNumDialogCompBinding
import com.dz.business.personal.vm.TelephoneNumDialogCompVM

class TelephoneNumDialogComp(context: Context) :
  BaseDialogComp<PersonalTelephoneNumDialogCompBinding, TelephoneNumDialogCompVM>(context) {

  override fun initData() {
    mViewModel.intent?.let {
      mViewBinding.tvTitle.text = it.title
      mViewBinding.tvDec.apply {
        setTextIsSelectable(it.contentIsSelectable == true)
        text = it.content
      }
      mViewBinding.tvDetermine.text = it.sureText
    }
  }

  override fun initObservers() {
    setClickListener(mViewBinding.tvDetermine) {
      dismiss()
    }
  }

  override fun initListeners() {
  }
}

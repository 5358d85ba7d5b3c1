/*
 * Shows a tip dialog with a title, a body and a confirm button, all filled from the view model's
 * intent in initData. The cancel and confirm buttons only close the dialog. If the intent is null,
 * the layout's own text and styling stay.
 */
package com.dz.business.personal.ui.dialog

import android.content.Context
import android.util.TypedValue
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.databinding.PersonalCommonTipsDialogBinding
import com.dz.business.personal.vm.CommonTipsDialogVM

class CommonTipsDialog(context: Context) :
  BaseDialogComp<PersonalCommonTipsDialogBinding, CommonTipsDialogVM>(context) {

  override fun initData() {
    mViewModel.intent?.let { intent ->
      mViewBinding.tvTitle.text = intent.title
      mViewBinding.tvDec.apply {
        setTextIsSelectable(intent.contentIsSelectable == true)
        text = intent.content
        // The four paddings and gravity use !!, so an intent that leaves any of them null throws
        // here.
        setPadding(
          intent.desPaddingLeft!!,
          intent.desPaddingTop!!,
          intent.desPaddingRight!!,
          intent.desPaddingBottom!!,
        )
        // A size of 0 keeps the layout's text size. Any other value is applied as raw pixels, not
        // sp.
        if (intent.desTextSize!! != 0f) {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, intent.desTextSize!!)
        }
        gravity = intent.gravity!!
      }
      mViewBinding.tvDetermine.text = intent.sureText
    }
  }

  override fun initObservers() {
    setClickListener(mViewBinding.tvCancel) {
      dismiss()
    }
    setClickListener(mViewBinding.tvDetermine) {
      dismiss()
    }
  }

  override fun initListeners() {
  }
}

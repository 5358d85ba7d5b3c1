/*
 * Asks the user to confirm logging out, with optional content and assets lines taken from the view
 * model. initData closes the dialog at once when the view model reports it is not available.
 * Otherwise each null text hides its view. Confirming calls the intent's onAgree and then closes;
 * the close icon only closes.
 */
package com.dz.business.personal.ui.dialog

import android.content.Context
import android.view.View
import app.user.login.UserStateStore
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.databinding.PersonalLogoutConfirmDialogBinding
import com.dz.business.personal.vm.LogoutConfirmVM

class LogoutConfirmDialog(context: Context) :
  BaseDialogComp<PersonalLogoutConfirmDialogBinding, LogoutConfirmVM>(context) {

  override fun initData() {
    if (!mViewModel.isAvailable()) {
      dismiss()
      return
    }
    val content = mViewModel.content
    if (content == null) {
      mViewBinding.tvContent.visibility = View.GONE
    } else {
      mViewBinding.tvContent.visibility = View.VISIBLE
      mViewBinding.tvContent.text = content
    }
    val assets = mViewModel.assets
    if (assets == null) {
      mViewBinding.tvAssets.visibility = View.GONE
    } else {
      mViewBinding.tvAssets.visibility = View.VISIBLE
      mViewBinding.tvAssets.text = assets
    }
  }

  override fun initObservers() {
    //取消按钮点击
    setClickListener(mViewBinding.btnCancel) {
      // Posts status 1 to the user state store. Unlike the other two buttons, this one does not
      // dismiss the dialog itself.
      UserStateStore.get().observeStatus().post(1)
    }
    //确定按钮点击
    setClickListener(mViewBinding.btnOk) {
      // onAgree runs before dismiss. A null intent skips the callback but still closes the dialog.
      mViewModel.intent?.onAgree()
      dismiss()
    }
    //关闭
    setClickListener(mViewBinding.ivClose) {
      dismiss()
    }
  }

  override fun initListeners() {
  }
}

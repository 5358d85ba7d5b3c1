/*
 * Shows a logout notice page whose view model supplies the rule text, a checked flag, button text
 * and enabled state, and a numeric status, all bound onto views in attachLifecycle. The logout
 * button works only while the protocol box is checked. If the rule carries non-empty red wording,
 * a confirmation page opens first and logout runs only from its agree callback; otherwise logout
 * runs directly. Status changes then drive the page: status 5 opens the success page and finishes,
 * and status 6 toasts the view model's error message.
 */
package com.dz.business.personal.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.user.login.UserStateStore
import app.toast.ToastUtils
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalLogoutNoticeActivityBinding
import com.dz.business.personal.vm.LogoutNoticeVM

class LogoutNoticeActivity :
  BaseActivity<PersonalLogoutNoticeActivityBinding, LogoutNoticeVM>() {

  override fun initPageComponent() {
  }

  override fun initEvents() {
    setClickListener(mViewBinding.btnLogout) {
      if (mViewModel.checked.value == true) {
        // If the rule or its userInfoVo is null, the run branch below falls back to a direct
        // logout with no confirmation page.
        mViewModel.rule.value?.userInfoVo?.let { vo ->
          if (vo.redWord != null && vo.redWord!!.isNotEmpty()) {
            val intent = PersonalMR.Companion.get().logoutConfirm()
            intent.setBlackText(vo.blackWord ?: "")
            intent.setRedText(vo.redWord ?: "")
            intent.setAgree { mViewModel.logout() }
            intent.start()
          } else {
            mViewModel.logout()
          }
        } ?: run {
          mViewModel.logout()
        }
      } else {
        ToastUtils.showToastRes(R.string.personal_logoff_protocol_hint)
      }
    }
    // The checkbox and its label share one lambda, so tapping either one flips the same checked
    // flag.
    val protocolClick = { mViewModel.toggleChecked() }
    setClickListener(mViewBinding.cbProtocol) { protocolClick() }
    setClickListener(mViewBinding.tvProtocol) { protocolClick() }

    mViewBinding.layoutTitle.onClickBackListener = {
      defaultBackPressed()
    }
  }

  override fun initObserver() {
  }

  // Back navigation is blocked while the status is 4.
  override fun defaultBackPressed() {
    val status = mViewModel.status.value
    // A null status, before the view model has set one, also passes, so back works until status 4
    // is reached.
    if (status != 4) {
      super.defaultBackPressed()
    }
  }

  override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(lifecycleOwner)
    mViewModel.checked.observe(lifecycleOwner) { isChecked ->
      mViewBinding.cbProtocol.setImageResource(
        if (isChecked) R.drawable.personal_login_ic_cb_checked else R.drawable.personal_login_ic_cb_uncheck
      )
    }
    mViewModel.buttonText.observe(lifecycleOwner) { text ->
      mViewBinding.btnLogout.text = text
    }
    mViewModel.submitEnabled.observe(lifecycleOwner) { enabled ->
      mViewBinding.btnLogout.isEnabled = enabled
    }
    mViewModel.rule.observe(lifecycleOwner) { bean ->
      mViewBinding.tvNotice.text = bean.rule
    }
    // Statuses with no branch here, including 4, leave the views unchanged.
    mViewModel.status.observe(lifecycleOwner) { status ->
      when (status) {
        3 -> {
          mViewBinding.groupLogout.visibility = View.VISIBLE
        }
        1, 2 -> {
          mViewBinding.groupLogout.visibility = View.GONE
        }
        5 -> {
          PersonalMR.Companion.get().logoutSuccess().start()
          finish()
        }
        6 -> {
          ToastUtils.showToastIfNotEmpty(mViewModel.errorMsg)
        }
      }
    }
  }

  override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, deferDetachLifecycleTag: String) {
    super.onLifecycleBound(lifecycleOwner, deferDetachLifecycleTag)
    // Any emission finishes this page, whatever value it carries.
    UserStateStore.get().observeStatus().observe(lifecycleOwner) {
      finish()
    }
  }

  override fun createStatusComponent(): StatusComponent {
    val statusComponent = super.createStatusComponent()
    val layoutTitle = mViewBinding.layoutTitle
    // Anchoring to the title bar places status views relative to it, leaving the back button
    // reachable.
    statusComponent.anchorTo(layoutTitle)
    return statusComponent
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the view model's countdown so it does not keep running after the page is gone.
    mViewModel.cancelCountDown()
  }
}

/*
 * Shows the page after logout: it clears the app cache on the IO dispatcher, and its got-it button
 * hands control to AppManager.logout.
 */
package com.dz.business.personal.ui.page

import com.dz.business.base.ui.BaseActivity
import com.dz.business.bridge.util.AppManager
import com.dz.business.personal.databinding.PersonalLogoutSuccessActivityBinding
import com.dz.business.personal.vm.LogoutSuccessVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoutSuccessActivity : BaseActivity<PersonalLogoutSuccessActivityBinding, LogoutSuccessVM>() {

  override fun initPageComponent() {
  }

  override fun initEvents() {
    setClickListener(mViewBinding.btnGotIt) {
      AppManager.logout(this)
    }
  }

  override fun initObserver() {
    // GlobalScope ties the cache clearing to no lifecycle, so it may still run after this activity
    // is destroyed.
    GlobalScope.launch {
      withContext(Dispatchers.IO) {
        performLogout()
      }
    }
  }

  private suspend fun performLogout() {
    AppManager.clearAppCache(this)
  }

  /**
   * The empty body makes the back press do nothing, so the button is the only way out.
   */
  override fun defaultBackPressed() {}
}

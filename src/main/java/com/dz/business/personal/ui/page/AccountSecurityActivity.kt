/*
 * Shows the account and security page in one of three states, picked from the login flag and the
 * stored phone: logged out, logged in with a bound phone, or logged in without one.
 * initPageComponent sets the visibility of the view groups for that state. The balance observer
 * registered in onLifecycleBound reruns it, so the page redraws when that value changes. Click
 * handlers start login, account exit, the logout notice or the phone-binding flow, and two more
 * observers close the page.
 */
package com.dz.business.personal.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.user.login.UserStateStore
import app.kv.data.BaseKv
import app.common.util.ConfigStore
import app.personal.request.LoginConfigRequest
import app.login.shanyan.ShanyanLogin
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.databinding.PersonalAccountSecurityActivityBinding
import com.dz.business.personal.vm.AccountSecurityVM
import com.dz.business.personal.vm.LoginModeVM

/**
 * @desc：账号安全界面
 */
class AccountSecurityActivity : BaseActivity<PersonalAccountSecurityActivityBinding, AccountSecurityVM>() {

    /**
     * Registers three store observers. Only the first is keyed by uiId rather than the lifecycle
     * owner, and only it redraws the page. The unread-count and status observers both finish the
     * activity whatever value they deliver.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        UserStateStore.createStore().observeBalance().observeByTag(uiId) {
            onLoginStateChanged(it)
        }
        UserStateStore.createStore().observeUnreadCount().observe(lifecycleOwner) {
            onAccountExit(it)
        }
        UserStateStore.createStore().observeStatus().observe(lifecycleOwner) {
            onSecurityClosed(it)
        }
    }

    override fun initObserver() {
        // The prefetch runs only while logged out; a logged-in user skips it.
        if (!ConfigStore.helper.isLogin()) {
            ShanyanLogin.instance.preFetch()
        }
    }

    override fun initPageComponent() {
        if (ConfigStore.helper.isLogin()) {
            mViewBinding.groupIsLogin.visibility = View.VISIBLE
            mViewBinding.groupNonLogin.visibility = View.GONE
            val phone = BaseKv.phone
            // A stored phone longer than 8 characters counts as bound, and the layoutPhone handler
            // uses the same threshold. replaceRange(3, 7) masks indices 3 to 6, so 12345678901
            // shows as 123****8901.
            if (phone.length > 8) {
                mViewBinding.tvPhoneNumber.text = phone.replaceRange(3, 7, "****")
                mViewBinding.groupLoginHasBind.visibility = View.VISIBLE
                mViewBinding.groupLoginNoBind.visibility = View.GONE
            } else {
                mViewBinding.groupLoginHasBind.visibility = View.GONE
                mViewBinding.groupLoginNoBind.visibility = View.VISIBLE
            }
        } else {
            // When logged out, both bind-state groups are hidden, so no phone row shows whatever
            // number is stored.
            mViewBinding.groupIsLogin.visibility = View.GONE
            mViewBinding.groupNonLogin.visibility = View.VISIBLE
            mViewBinding.groupLoginHasBind.visibility = View.GONE
            mViewBinding.groupLoginNoBind.visibility = View.GONE
        }
    }

    override fun initEvents() {
        val gotoLogin = {
            PersonalMR.get().login().start()
        }
        setClickListener(mViewBinding.btnLogin) {
            gotoLogin()
        }
        setClickListener(mViewBinding.tvGotoLogin) {
            gotoLogin()
        }
        setClickListener(mViewBinding.btnChangeAccount) {
            gotoLogin()
        }

        setClickListener(mViewBinding.btnExitAccount) {
            PersonalMR.get().exitAccount().start()
        }

        // Shared by both phone buttons and layoutPhone. The login-main screen starts only inside
        // the callback passed to getLoginModes.
        val bindPhone : (String) -> LoginConfigRequest = {
            refreshPageState()
            LoginModeVM.getLoginModes {
                clearPageState()
                PersonalMR.get().loginMain().apply {
                    setTitle(it)
                    setMainLoginMode(5)
                    setShowOtherLoginMode(false)
                    setLoginType(1)
                }.start()
            }
        }

        setClickListener(mViewBinding.tvGotoBindPhone) {
            bindPhone("绑定手机号")
        }

        setClickListener(mViewBinding.btnChangePhoneNumber) {
            bindPhone("更换手机号")
        }

        // Routes by state: a logged-out user goes to login; otherwise the binding flow opens with
        // the change or bind title, chosen by the same length check.
        setClickListener(mViewBinding.layoutPhone) {
            if (!ConfigStore.helper.isLogin()) {
                gotoLogin()
            } else {
                if (BaseKv.phone.length > 8) {
                    bindPhone("更换手机号")
                } else {
                    bindPhone("绑定手机号")
                }
            }
        }

        setClickListener(mViewBinding.layoutLogout) {
            PersonalMR.get().logoutNotice().start()
        }
    }

    /**
     * The delivered value is ignored, and every emission re-evaluates the login and bind state.
     */
    private fun onLoginStateChanged(any: Int?) {
        initPageComponent()
    }

    private fun onAccountExit(any: Int?) {
        finish()
    }

    private fun onSecurityClosed(any: Int?) {
        finish()
    }
}

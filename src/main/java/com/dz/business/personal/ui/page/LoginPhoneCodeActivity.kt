/*
 * Runs the verification-code entry screen. It loads its parameters from the intent, shows the
 * phone number with digits 4 to 7 masked, starts a resend countdown and binds a network callback
 * that switches the delegate's display state. When the countdown ends, the timer is replaced by a
 * retry link that requests a new code. Action 5 restarts the countdown and action 2 turns the
 * input red until the next non-empty input. A finished input is submitted for login, and the timer
 * is cancelled in onDestroy.
 */
package com.dz.business.personal.ui.page

import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalLoginPhoneCodeInputBinding
import com.dz.business.personal.ui.widget.VerificationCodeEditText
import com.dz.business.personal.vm.LoginPhoneCodeVM
import com.dz.foundation.network.requester.RequestException
import com.gyf.immersionbar.BarHide
import app.device.DeviceUtils
import app.toast.ToastUtils
import app.base.component.event.NetworkCallback
import app.user.login.UserStateStore
import app.common.util.ConfigStore

class LoginPhoneCodeActivity : LoginBaseActivity<PersonalLoginPhoneCodeInputBinding, LoginPhoneCodeVM>() {

    /**
     * Kept so that onDestroy can cancel the running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun setupStatusBar() {
        getImmersionBar().transparentStatusBar()
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    override fun initObserver() {
        // The early return keeps the masking and the countdown from running on bad params.
        if (!mViewModel.initFromIntent()) {
            ToastUtils.showToast(R.string.personal_login_params_error)
            finish()
            return
        }
        // replaceRange(3, 7) replaces the characters at indices 3 through 6, so 13812345678
        // becomes 138****5678. It needs a phone number of at least 7 characters.
        mViewBinding.tvPhoneNumber.text = "验证码已发送至 ${mViewModel.phoneNum.replaceRange(3, 7, "****")}"

        startCountdown()
        // An error or completion switches the delegate to its custom state, and any loading change
        // switches it to the retry state.
        mViewModel.bindView(
            this,
            object : NetworkCallback {
                override fun onError(e: RequestException, canRetry: Boolean) {
                    mViewModel.delegate.let {
                        it.showCustom()
                        it.post()
                    }
                }

                override fun onLoadingChanged(loading: Boolean) {
                    mViewModel.delegate.let {
                        it.showRetry()
                        it.post()
                    }
                }

                override fun onComplete() {
                    mViewModel.delegate.let {
                        it.showCustom()
                        it.post()
                    }
                }
            })
    }

    override fun handleLoginAction(action: Int) {
        super.handleLoginAction(action)
        when (action) {
            5 -> {
                //重新获取验证码
                startCountdown()
            }
            2 -> {
                //验证码错误
                mViewBinding.layoutCodeInput.setTextColor(ContextCompat.getColor(this, R.color.common_FFE55749))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        mViewModel.delegate.withPadding(2)

        UserStateStore.get().observeBalance().observe(uiId) {
            if (it == 1) {
                finish()
            }
        }
    }

    /**
     * The timer text is rebuilt on each call. Whole seconds come from integer division, so a tick
     * at 59400 ms shows 59.
     */
    private fun startCountdown() {
        mViewBinding.tvFreezeTime.visibility = View.VISIBLE
        mViewBinding.tvRetry.visibility = View.GONE
        val millisInFuture = mViewModel.countdownMillis
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onFinish() {
                mViewBinding.tvFreezeTime.visibility = View.GONE
                mViewBinding.tvRetry.visibility = View.VISIBLE
            }

            override fun onTick(millisUntilFinished: Long) {
                mViewBinding.tvFreezeTime.text =
                    (millisUntilFinished / 1000).toString() + "s后重新获取"
            }
        }
        // Each start replaces the field, so onDestroy only cancels the most recently started
        // timer.
        countDownTimer!!.start()
    }

    override fun initPageComponent() {
        mViewBinding.ivLogo.setImageResource(ConfigStore.helper.getLogoRes())
    }

    override fun initEvents() {
        clickWithTrack(mViewBinding.tvRetry) {
            mViewModel.getVerCode()
        }
        mViewBinding.layoutCodeInput.setOnInputTextListener(object : VerificationCodeEditText.OnInputTextListener {
            override fun onInputChanged(s: CharSequence?) {
                // Typing after a wrong-code error restores the normal text color.
                if (s?.isNotEmpty() == true) {
                    //恢复默认状态
                    mViewBinding.layoutCodeInput.setTextColor(ContextCompat.getColor(this@LoginPhoneCodeActivity, R.color.common_FF222222))
                }
            }

            override fun onInputFinished(s: CharSequence) {
                // Login is attempted only with non-empty input.
                if (s.isNotEmpty()) {
                    mViewModel.tryToLogin(s.toString())
                }
            }
        })
    }
}

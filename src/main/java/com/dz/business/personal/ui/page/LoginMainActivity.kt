/*
 * Runs the login entry screen. It builds one main login component chosen by the view model's login
 * mode: phone verification code for 5, WeChat for 1. It also shows a panel of other login modes
 * and a protocol line with two clickable links. Every login action first goes through
 * checkPolicyAgree, which reads and writes the view model's agreeProtocol LiveData, and the
 * checkbox image follows that LiveData. WeChat results from either component go to
 * onWechatLoginResult, which shows the failure state or starts the code login. The screen closes
 * on invalid params or when the balance observable emits 1.
 */
package com.dz.business.personal.ui.page

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.bcommon.BCommonMR
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.personal.intent.LoginMainIntent
import com.dz.business.base.web.WebMR
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalLoginMainActiivtyBinding
import com.dz.business.personal.ui.component.LoginPanelComp
import com.dz.business.personal.ui.component.LoginWechatComp
import com.dz.business.personal.ui.component.PhoneVerifyCodeComp
import com.dz.business.personal.vm.LoginMainVM
import com.dz.foundation.network.requester.RequestException
import com.gyf.immersionbar.BarHide
import app.device.DeviceUtils
import app.device.Logger
import app.toast.ToastUtils
import app.user.login.UserStateStore
import app.common.util.ConfigStore
import app.domain.PageUrls
import app.personal.data.PersonalKV
import app.base.component.event.NetworkCallback

class LoginMainActivity : LoginBaseActivity<PersonalLoginMainActiivtyBinding, LoginMainVM>() {

    /**
     * Only assigned when the login mode is 1, so it stays null for every other mode and the calls
     * in onResume do nothing.
     */
    private var wechatComp: LoginWechatComp? = null
    /**
     * Set once a login action passes the protocol check. The next onResume clears it and resets
     * agreeProtocol to false, so the user must agree again after leaving the screen and coming
     * back.
     */
    private var isPendingGetProtocol: Boolean = false
    /**
     * Starts true. A successful WeChat code sets it to false so that the first onResume afterwards
     * skips clearPageState once and then restores it to true.
     */
    private var isResume = true

    override fun setupStatusBar() {
        getImmersionBar().transparentStatusBar()
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // Closes this screen whenever the balance observable emits 1.
        UserStateStore.get().observeBalance().observe(uiId) {
            if (it == 1) {
                finish()
            }
        }
        // Seeds the agreement checkbox from the auto-login state.
        UserStateStore.get().observeAutoLogin().observe(uiId) {
            mViewModel.agreeProtocol.value = it
        }
    }

    override fun initObserver() {
        if (!mViewModel.hasValidParams()) {
            ToastUtils.showToast(R.string.personal_login_params_error)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Page state is cleared on every resume except the one right after a WeChat code was
        // handed to the login request.
        if (isResume) {
            clearPageState()
        } else {
            isResume = true
        }
        // Both WeChat entry points are enabled again on return, in case a WeChat attempt disabled
        // them and no result came back.
        wechatComp?.isEnabled = true
        mViewBinding.layoutOtherLogin.setWechatBtnEnabled(true)
        if (isPendingGetProtocol) {
            isPendingGetProtocol = false
            mViewModel.agreeProtocol.value = false
        }
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // Checking the box also hides the privacy tip, but unchecking it does not show the tip
        // again. Only checkPolicyAgree shows it.
        mViewModel.agreeProtocol.observe(lifecycleOwner) {
            mViewBinding.cbProtocol.setImageResource(
                if (it) {
                    mViewBinding.layoutPrivacyTip.visibility = View.GONE
                    R.drawable.personal_login_ic_cb_checked
                } else R.drawable.personal_login_ic_cb_uncheck
            )
        }
        mViewModel.titleText.observe(lifecycleOwner) {
            mViewBinding.tvTitle.setTitle(it)
        }
        mViewModel.delegate.withPadding(2)
    }


    override fun initPageComponent() {
        mViewBinding.ivLogo.setImageResource(ConfigStore.helper.getLogoRes())
        // Only modes 5 and 1 add a main component. Any other value, or a null bean, leaves
        // layoutMainLogin empty.
        val loginMode = mViewModel.loginModeBean?.loginMode
        if (loginMode == 5) {
            val phoneVerifyCodeComp = PhoneVerifyCodeComp(this)
            phoneVerifyCodeComp.mActionListener = (object : PhoneVerifyCodeComp.ActionListener {
                // Returning false stops the code request. If a policy dialog is shown,
                // nextActionBlock runs only after the user confirms it.
                override fun interceptRequest(nextActionBlock: () -> Unit): Boolean {
                    return checkPolicyAgree(block = nextActionBlock)
                }

                override fun showCodeError(code: Int, msg: String) {
                    Logger.debug("login_verify_code", "获取验证码失败，code: $code, msg: $msg")
                    ToastUtils.showToastIfNotEmpty(msg)
                }

                // Opens the code-entry page. It takes the login type from the intent, falling back
                // to 0, plus the phone number, the countdown seconds and the code regex that the
                // component reports.
                override fun showCodeSent(phoneNum: String?, second: Int, verifyCodeRegex: String?) {
                    val page = PersonalMR.get().loginVerifyCode()
                    page.setType(mViewModel.intent?.loginType ?: 0)
                    page.setPhoneNum(phoneNum)
                    page.setSecond(second)
                    page.setVerifyCodeRegex(verifyCodeRegex)
                    page.start()
                }
            })
            phoneVerifyCodeComp.bindData(mViewModel.codeType)
            mViewBinding.layoutMainLogin.addView(phoneVerifyCodeComp)
            // Ties the component's loading indicator to the verification-code request.
            phoneVerifyCodeComp.setEventVerCodeCallback(this, VerifyCodeCallback(phoneVerifyCodeComp))
        } else if (loginMode == 1) {
            val comp = LoginWechatComp(this).apply {
                mActionListener = object : LoginWechatComp.LoginWechatActionListener {
                    override fun onLoginResult(result: Boolean, code: String, msg: String) {
                        isEnabled = true
                        onWechatLoginResult(result, code, msg)
                    }

                    override fun interceptAction(nextActionBlock: () -> Unit): Boolean {
                        return checkPolicyAgree(block = nextActionBlock)
                    }
                }
            }
            mViewBinding.layoutMainLogin.addView(comp)
            wechatComp = comp
        }

        // The panel is hidden when there are no other modes, but it still receives the empty list.
        mViewBinding.layoutOtherLogin.setVisibility(if (mViewModel.otherLoginModes.isNotEmpty()) View.VISIBLE else View.GONE)
        mViewBinding.layoutOtherLogin.bindData(mViewModel.otherLoginModes)
        mViewBinding.layoutOtherLogin.mActionListener = (object : LoginPanelComp.LoginPanelActionListener {
            override fun onLoginMainOpened() {
                finish()
            }

            // Enables the panel's WeChat button again before the shared result handling runs.
            override fun onWechatLoginResult(result: Boolean, code: String, msg: String) {
                mViewBinding.layoutOtherLogin.setWechatBtnEnabled(true)
                this@LoginMainActivity.onWechatLoginResult(result, code, msg)
            }

            override fun onWechatLoginStarted() {
                mViewModel.delegate.let {
                    it.showRetry()
                    it.post()
                }
            }

            override fun interceptAction(nextActionBlock: () -> Unit): Boolean {
                return checkPolicyAgree(block = nextActionBlock)
            }
        })


        // The links rely on fixed offsets from the end of the text. The last 6 characters open the
        // agreement, and the characters from length-13 to length-7 open the privacy policy, with
        // one character left between them. For example, with a text of length 30 the privacy link
        // covers 17..23 and the agreement covers 24..30. The text must have at least 13
        // characters.
        val tvProtocol = mViewBinding.tvProtocol
        val text = tvProtocol.text
        val ssb = SpannableString(text)
        val protocolClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebMR.get().webViewPage()
                    .apply {
                        url = PageUrls.agreementUrl
                    }.start()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@LoginMainActivity,
                    R.color.common_FF609CE8_FF4C8FE4
                )
            }
        }
        ssb.setSpan(
            protocolClickableSpan,
            text.length - 6,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebMR.get().webViewPage()
                    .apply {
                        url = PageUrls.privacyPolicyUrl
                    }.start()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@LoginMainActivity,
                    R.color.common_FF609CE8_FF4C8FE4
                )
            }
        }
        ssb.setSpan(
            privacyClickableSpan,
            text.length - 13,
            text.length - 7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvProtocol.text = ssb
        // ClickableSpan only receives clicks with LinkMovementMethod set. The transparent
        // highlight removes the pressed background from the links.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.highlightColor = ContextCompat.getColor(this, R.color.common_transparent)
    }


    /**
     * 隐私政策校验，未同意时弹出隐私政策弹窗或显示隐私提示
     *
     */
    fun checkPolicyAgree(block: (() -> Unit)?): Boolean {
        // The return value is read after any dialog has only been started, so it is false whenever
        // agreement is missing. In that case the caller's action runs only through block, from the
        // dialog's confirm. If PersonalKV.privacyPop is not 1, the inline tip is shown instead and
        // block is dropped. The !! assumes agreeProtocol was already given a value.
        if (mViewModel.agreeProtocol.value!!.not()) {
            if (PersonalKV.privacyPop == 1) {
                val page = BCommonMR.get().policyTips()
                page.setPType((mViewModel.intent as LoginMainIntent?)?.action)
                page.setPolicyType(1)
                page.setSureListener {
                    mViewModel.agreeProtocol.value = true
                    isPendingGetProtocol = true
                    block?.invoke()
                }
                page.start()
            } else {
                mViewBinding.layoutPrivacyTip.visibility = View.VISIBLE
            }
        } else {
            // When the user has already agreed, block is not invoked here. The caller continues
            // because true is returned.
            isPendingGetProtocol = true
        }
        return mViewModel.agreeProtocol.value!!
    }

    /**
     * 处理微信授权登录结果
     */
    private fun onWechatLoginResult(result: Boolean, code: String, msg: String?) {
        Logger.debug("login_wechat", "微信登录获取code完成，result:$result, code: ***, msg: $msg")
        // On failure the message is shown, if there is one, and the delegate switches to its
        // custom state.
        if (!result) {
            ToastUtils.showToastIfNotEmpty(msg)
            mViewModel.delegate.let {
                it.showCustom()
                it.post()
            }
        } else {
            // Prevents the next resume from clearing the page while the WeChat login request is
            // running.
            isResume = false
            mViewModel.tryToLoginByWechat(code)
        }
    }

    /**
     * 设置点击监听器
     */
    override fun initEvents() {
        // The protocol text and the surrounding policy layout both toggle the agreement. The !!
        // assumes the value has already been set.
        clickWithTrack(mViewBinding.tvProtocol) {
            Logger.debug("login", "隐私协议发生变化")
            mViewModel.agreeProtocol.value = (!mViewModel.agreeProtocol.value!!)
            Logger.debug("login", "新状态：${mViewModel.agreeProtocol.value}")
        }
        clickWithTrack(mViewBinding.layoutPolicy) {
            Logger.debug("login", "隐私协议发生变化")
            mViewModel.agreeProtocol.value = (!mViewModel.agreeProtocol.value!!)
            Logger.debug("login", "新状态：${mViewModel.agreeProtocol.value}")
        }
    }

    /**
     * 验证码回调
     */
    private class VerifyCodeCallback(val mPhoneVerifyCodeComp: PhoneVerifyCodeComp) :
        NetworkCallback {
        /**
         * Loading is shown on every loading change, whatever the flag. Only onError and onComplete
         * hide it.
         */
        override fun onError(e: RequestException, canRetry: Boolean) {
            mPhoneVerifyCodeComp.hideLoading()
        }

        override fun onLoadingChanged(loading: Boolean) {
            mPhoneVerifyCodeComp.showLoading()
        }

        override fun onComplete() {
            mPhoneVerifyCodeComp.hideLoading()
        }
    }
}

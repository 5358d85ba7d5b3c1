/*
 * Wraps a single WeChat login button. A click builds the login step and lets the host listener
 * approve it through interceptAction. It then clears isEnabled and starts WechatLogin with the
 * listener as the result callback, whose onResult is forwarded to onLoginResult.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.personal.databinding.PersonalWechatLoginBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.login.wechat.WechatLogin
import app.login.wechat.WechatLogin.WechatLoginCallback

class LoginWechatComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalWechatLoginBinding, Int>(context, attrs, defStyleAttr),
    ActionListenerHost<LoginWechatComp.LoginWechatActionListener> {

    override var mActionListener: LoginWechatActionListener? = null

    override fun initListener() {
        setClickListener(mViewBinding.btnWechatLogin) {
            val nextAction: () -> Unit = {
                isEnabled = false
                WechatLogin.instance.login(mActionListener)
            }
            // A missing listener means the step runs immediately; with a listener it runs here
            // only on a true return.
            if (mActionListener == null || mActionListener?.interceptAction(nextAction) == true) {
                nextAction()
            }
        }
    }

    interface LoginWechatActionListener : ActionListener, WechatLoginCallback {
        // Returning false keeps the action from being run by the component.
        fun interceptAction(action: () -> Unit): Boolean

        fun onLoginResult(result: Boolean, code: String, msg: String)

        /**
         * Unlike the panel's listener, onLoginResult has no default body, so every implementer
         * must handle the result.
         */
        override fun onResult(isSuccess: Boolean, code: String, msg: String) = onLoginResult(isSuccess, code, msg)
    }

    override fun initData() {

    }

    override fun initListeners() {

    }
}

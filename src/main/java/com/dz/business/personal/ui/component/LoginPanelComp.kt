/*
 * Builds a horizontal row of login-option views from a list of LoginModeBean and sends each click
 * either to WeChat login or to the phone login screen. bindData creates one DzLoginItem per entry
 * and labels it by loginMode. It attaches a click handler that switches on the same loginMode. On
 * the WeChat path, the host listener can gate the step through interceptAction before the WeChat
 * item is disabled and WechatLogin starts with the listener as its callback, whose onResult is
 * forwarded to onWechatLoginResult.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.personal.data.LoginModeBean
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalLoginWayPanelBinding
import com.dz.business.personal.ui.widget.DzLoginItem
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.device.DimensionUtils
import app.device.Logger
import router.Router
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.login.wechat.WechatLogin
import app.login.wechat.WechatLogin.WechatLoginCallback

class LoginPanelComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalLoginWayPanelBinding, MutableList<LoginModeBean>?>(
    context, attrs, defStyleAttr
), ActionListenerHost<LoginPanelComp.LoginPanelActionListener> {
    override var mActionListener: LoginPanelActionListener? = null
    /**
     * Holds the item created for loginMode 1 so setWechatBtnEnabled can toggle it; when the list
     * has several mode-1 entries, the last one wins.
     */
    var wechatBtn: View? = null

    override fun bindData(data: MutableList<LoginModeBean>?) {
        super.bindData(data)
        // Clears the previous items so a rebind replaces the row instead of appending to it.
        mViewBinding.layoutPanel.removeAllViews()
        data?.forEachIndexed { index, mode ->
            val item = DzLoginItem(context)
            // Only modes 1 and 5 get a label and icon; an item for any other mode is still added
            // but shows neither, and its click does nothing.
            when (mode.loginMode) {
                1 -> {
                    item.setText("微信登录")
                    item.setIconResource(R.drawable.personal_login_wx)
                    wechatBtn = item
                }

                5 -> {
                    item.setText("其他手机号登录")
                    item.setIconResource(R.drawable.personal_login_phone)
                }
            }
            setClickListenerWithDelay(item, 2000L) {
                when (mode.loginMode) {
                    1 -> {
                        val action: () -> Unit = {
                            mActionListener?.onWechatLoginStarted()
                            setWechatBtnEnabled(false)
                            WechatLogin.instance.login(mActionListener)
                        }
                        // With no listener the action runs at once; otherwise it runs here only
                        // when interceptAction returns true.
                        if (mActionListener == null || mActionListener?.interceptAction(action) == true) {
                            action()
                        }
                    }

                    5 -> {
                        val intent = Router.getInstance().createModuleProxy(PersonalMR::class.java)
                            .loginMain()
                        intent.title = "登录"
                        intent.mainLoginMode = 5
                        intent.start()
                        mActionListener?.onLoginMainOpened()
                    }
                }
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The first item has no start margin and every later one gets 34 dp, so three modes
            // give margins of 0, 34 and 34 dp.
            if (index > 0) {
                lp.marginStart = DimensionUtils.dpToPxInt(34)
            }
            mViewBinding.layoutPanel.addView(item, lp)
        }
    }

    fun setWechatBtnEnabled(enabled: Boolean) {
        Logger.debug("login_wechat", "微信按钮enable：$enabled")
        // Nothing in this class turns the item back on after a WeChat attempt, so the host has to
        // call this with true once it has a result.
        wechatBtn?.isEnabled = enabled
    }

    interface LoginPanelActionListener : ActionListener, WechatLoginCallback {
        // Returning false keeps the action from being run by the panel.
        fun interceptAction(action: () -> Unit): Boolean

        fun onWechatLoginStarted()

        fun onLoginMainOpened()

        fun onWechatLoginResult(result: Boolean, code: String, msg: String) {}

        /**
         * Bridges the WechatLogin callback into this listener so implementers override
         * onWechatLoginResult, which defaults to doing nothing.
         */
        override fun onResult(isSuccess: Boolean, code: String, msg: String) = onWechatLoginResult(isSuccess, code, msg)
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initListener() {
    }
}

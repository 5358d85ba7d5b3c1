/*
 * Collects an 11-digit phone number that must start with 1, keeps the input shown as groups of 3,
 * 4 and 4 digits, and asks PhoneVerifyCodeVM to send a verification code when the get-code area is
 * tapped. The view model is obtained in applyAttributes, and every later use reaches it through a
 * null-safe call, so nothing happens before it exists. Its sending LiveData drives the input color
 * and whether the get-code area is enabled. Its verCodeResult is turned into showCodeSent or
 * showCodeError calls on the host's ActionListener, and the bound Int data is only forwarded as
 * verCodeType.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.base.component.ComponentViewModels
import app.base.component.event.NetworkCallback
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener
import app.toast.ToastUtils
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalPhoneVerifyCodeBinding
import com.dz.business.personal.vm.PhoneVerifyCodeVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import java.util.regex.Matcher
import java.util.regex.Pattern

class PhoneVerifyCodeComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalPhoneVerifyCodeBinding, Int?>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<PhoneVerifyCodeComp.ActionListener> {
    /**
     * Stays null until applyAttributes fills it, which is why every use below goes through a
     * null-safe call.
     */
    private var viewModel: PhoneVerifyCodeVM? = null

    override var mActionListener: ActionListener? = null

    override fun onDataChanged(data: Int?) {
        super.onDataChanged(data)
        // A null value leaves the previously set verCodeType unchanged.
        data?.let {
            viewModel?.verCodeType = it
        }
    }

    /**
     * Only toggles the btnLoading view; nothing in this component calls this or showLoading, so
     * the host decides when loading is shown.
     */
    fun hideLoading() {
        mViewBinding.btnLoading.visibility = View.GONE
    }

    /**
     * 获取手机验证码
     */
    private fun getCode() {
        // Spaces are removed because formatPhoneInput inserts them for display, e.g. "138 1234
        // 5678" becomes "13812345678", which the regex below accepts.
        val phoneNum = mViewBinding.etPhoneNum.text.toString().replace(" ", "")
        //输入手机号为空
        if (phoneNum.isEmpty()) {
            ToastUtils.showToastIfNotEmpty("请输入手机号")
        } else if (Regex("^1[0-9]{10}$").matches(phoneNum)) {   //手机格式正确
            viewModel?.getVerCode(phoneNum)
        } else {
            ToastUtils.showToastIfNotEmpty("请输入正确的手机号码")
            // Setting sending to false makes the sending observer disable the get-code area and
            // switch to the error color until the next non-empty edit sets it back to true.
            viewModel?.sending?.value = false
        }
    }

    /**
     * Rebuilds the text from at most 11 digits, dropping spaces and any other non-digit, then
     * inserts spaces at index 3 and 8, so "13812345678" becomes "138 1234 5678" with 13
     * characters.
     */
    fun formatPhoneInput(et: EditText) {
        val stringBuilder = StringBuilder()
        val phonePattern: Pattern = Pattern.compile("^[0-9]*$")
        for (i in 0 until et.text.length) {
            if (stringBuilder.length >= 11) {
                break
            }
            val textChar: Char = et.text[i]
            val matcher: Matcher = phonePattern.matcher(textChar.toString())
            if (et.text[i].toString() == " " || !matcher.matches()) {
                continue
            }
            stringBuilder.append(et.text[i])
        }
        if (stringBuilder.length > 3) {
            stringBuilder.insert(3, ' ')
        }
        if (stringBuilder.length > 8) {
            stringBuilder.insert(8, ' ')
        }
        // Rewriting only when the result differs matters because setText fires the text watchers
        // again, which call this method; on that second pass the text already matches and the
        // recursion stops.
        if (stringBuilder.toString() != et.text.toString()) {
            // The caret is read before setText, which resets it.
            val selectionStart = et.selectionEnd
            et.setText(stringBuilder.toString())
            val lenght = stringBuilder.length
            if (lenght > 13) {
                et.setSelection(if (selectionStart > lenght) lenght else selectionStart)
            } else if (lenght in 10..13) {
                // The +1 covers a freshly inserted space: typing a fourth digit into "138" leaves
                // the caret at 4, but in "138 1" the new digit ends at 5, and the same holds at 9
                // for the second space.
                var postion = if (selectionStart == 4 || selectionStart == 9) {
                    //+1的主要目的是将光标移动到分割线后面
                    selectionStart + 1
                } else {
                    selectionStart
                }
                // Clamped so setSelection never gets an index past the end of the text.
                et.setSelection(if (postion < lenght) postion else lenght)
            } else if (lenght in 5..9) {
                //+1的主要目的是将光标移动到分割线后面
                var pos = if (selectionStart == 4) selectionStart + 1 else selectionStart
                et.setSelection(if (pos < lenght) pos else lenght)
            } else {
                // With at most three digits no space is inserted, so clamping to the length is all
                // that is needed.
                val pos = if (selectionStart < lenght) selectionStart else lenght
                et.setSelection(pos)
            }
        }

    }


    fun showLoading() {
        mViewBinding.btnLoading.visibility = View.VISIBLE
    }

    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        viewModel = ComponentViewModels.obtainViewModel(this, PhoneVerifyCodeVM::class.java)
    }

    override fun initListeners() {

    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // true shows the normal input colors and enables the get-code area; false shows the error
        // colors and disables it.
        viewModel?.sending?.observe(lifecycleOwner, Observer {
            if (it){
                mViewBinding.etPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.common_FF222222))
                mViewBinding.layoutGetCode.setEnabled(true)
            }else {
                mViewBinding.etPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.common_FFE55749))
                mViewBinding.layoutGetCode.setEnabled(false)
            }
            mViewBinding.etPhoneNum.setTextColor(
                if (it) {
                    getColorById(R.color.common_FF333333)
                } else {
                    getColorById(R.color.common_FFDF6144)
                }
            )
        })
        viewModel?.verCodeResult?.observe(lifecycleOwner, Observer {
            // Result 1 means the code was sent: the listener gets the phone number, a countdown
            // defaulting to 60 seconds when absent, and the pattern the code must match. Result 2,
            // any other value and a null data all report an error with the response code and a
            // fallback message.
            if (it.data?.result == 1) {
                it.data?.let { data ->
                    mActionListener?.showCodeSent(
                        data.phone, data.seconds ?: 60, data.verifyCodeRegex
                    )
                }
            } else if (it.data?.result == 2) {
                mActionListener?.showCodeError(it.code, it.data?.msg ?: "该手机号已绑定其他账号")
            } else {
                mActionListener?.showCodeError(it.code, it.data?.msg ?: "获取验证码失败")
            }
        })
        // Server error messages go straight to a toast; empty ones are skipped by
        // showToastIfNotEmpty.
        viewModel?.errorMessage?.observe(lifecycleOwner, Observer {
            ToastUtils.showToastIfNotEmpty(it)
        })
    }

    override fun initData() {
        mViewBinding.etPhoneNum.paint.setFakeBoldText(true)
        //编辑框字符改变监听
        mViewBinding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (s.isNotEmpty()) {
                        // Non-empty input is painted in the error color and marks sending true,
                        // then formatPhoneInput reformats it; an empty field is left as is here.
                        mViewBinding.etPhoneNum.setTextColor(
                            ContextCompat.getColor(
                                mViewBinding.etPhoneNum.context,
                                R.color.common_FFE55749 //表示输入框内容不正确
                            )
                        )
                        viewModel?.sending?.value = true
                        formatPhoneInput(mViewBinding.etPhoneNum)
                    }
                }
            }

        })
    }

    override fun initObservers() {
        //编辑框字符改变监听
        mViewBinding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Together with the watcher added in initData, this enables the get-code area
                    // for any non-empty input and disables it once the field is cleared.
                    viewModel?.sending?.value = it.isNotEmpty()
                }
            }

        })
        //获取验证码
        setClickListener(mViewBinding.layoutGetCode) {
            // Taps before the view model exists are ignored.
            if (viewModel == null) {
                return@setClickListener
            }
            //拦截触发
            if (mActionListener?.interceptRequest {
                    getCode()
                } == false) {
                return@setClickListener
            }
            getCode()
        }
    }

    /**
     * Forwarded to the view model; does nothing if called before the view model is obtained.
     */
    fun setEventVerCodeCallback(owner: LifecycleOwner, callback: NetworkCallback) {
        viewModel?.setEventVerCodeCallback(owner, callback)
    }

    /**
     * Implemented by the host to gate and react to code requests; requestTime receives the
     * countdown in seconds.
     */
    interface ActionListener : BaseActionListener {
        fun interceptRequest(block: () -> Unit) : Boolean
        fun showCodeSent(phoneNum: String?, requestTime: Int, regex: String?)
        fun showCodeError(result: Int, message: String)
    }

}

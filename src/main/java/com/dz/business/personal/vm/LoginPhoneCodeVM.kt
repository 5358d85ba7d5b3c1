/*
 * Backs the verification-code step for a phone number. initFromIntent copies type and phone number
 * from the intent and must return true before getVerCode or tryToLogin is called, because both
 * send those fields. getVerCode reports its outcome through loginStateLiveData (5 or 4) and
 * errorMessage, and may lengthen countdownMillis. tryToLogin hands the server result to
 * LoginBaseVM's shared onLoginSuccess and onLoginFailed handlers.
 */
package com.dz.business.personal.vm

import androidx.lifecycle.LifecycleOwner
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.device.Logger
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.personal.intent.LoginVerifyCodeIntent
import com.dz.business.personal.network.PersonalNetwork

class LoginPhoneCodeVM : LoginBaseVM<LoginVerifyCodeIntent>(), EventSource<NetworkCallback> {
    var type = -1
    var phoneNum = ""

    /**
     * Defaults to 60000 ms; it is replaced only by a positive second from the intent or positive
     * seconds from the server.
     */
    var countdownMillis = 60000L

    private val view: NetworkCallback? get() = getCallback()

    fun bindView(owner: LifecycleOwner, callback: NetworkCallback) = EventSource.EventCallbacks.bindCallback(this, owner, callback)

    /**
     * Returns false, with the fields unchanged, when there is no intent, type is -1 or phoneNum is
     * null or empty; e.g. second = 90 gives 90000 ms, while second = 0 keeps the current value.
     */
    fun initFromIntent(): Boolean {
        intent?.let {
            if (it.type == -1 || it.phoneNum.isNullOrEmpty()) return false
            type = it.type
            phoneNum = it.phoneNum!!
            if (it.second > 0) {
                countdownMillis = it.second * 1000L
            }
            return true
        }
        return false
    }

    fun getVerCode() {
        PersonalNetwork.getInstance().getUpdatePrefer().apply {
            withPhone(phoneNum, type)
            onStart {
                view?.onLoadingChanged(false)
            }
            onSuccess {
                // Only result 1 sets state 5; result 2 and any other value set state 4, preferring
                // the server's msg over the fixed fallback text.
                if (it.data?.result == 1) {
                    // A missing or zero seconds keeps the current countdown; seconds = 45 would
                    // give 45000 ms.
                    if ((it.data?.seconds ?: 0) > 0) {
                        countdownMillis =
                            (it.data?.seconds ?: 0) * 1000L
                    }
                    loginStateLiveData.value = 5
                } else if (it.data?.result == 2) {
                    Logger.debug("login_ver_code", "该手机号已绑定其他账号")
                    errorMessage = it.data?.msg ?: "该手机号已绑定其他账号"
                    loginStateLiveData.value = 4
                } else {
                    Logger.debug("login_ver_code", "重新获取验证码失败：${it.msg}")
                    errorMessage = it.data?.msg ?: "网络异常，请稍后重试"
                    loginStateLiveData.value = 4
                }
                view?.onComplete()
            }
            onError {
                Logger.debug("login_ver_code", "重新获取验证码失败：${it.message}")
                // A transport failure is reported both to the bound view and through state 4 with
                // a fixed message.
                view?.onError(it, false)
                errorMessage = "网络异常，请稍后重试"
                loginStateLiveData.value = 4
            }
        }.execute()
    }

    fun tryToLogin(code: String) {
        PersonalNetwork.getInstance().login().apply {
            withPhoneLogin(phoneNum, code, type)
            onStart {
                // The delegate switches to its retry state at start and back to its custom state
                // in onEnd, each change followed by post().
                delegate.showRetry()
                delegate.post()
            }

            onSuccess {
                view?.onComplete()
                // The code 5 is passed to the shared LoginBaseVM handlers on success and on
                // failure alike.
                onLoginSuccess(5, it)
            }
            onError { onLoginFailed(5, it) }
            onEnd {
                delegate.showCustom()
                delegate.post()
            }
        }.execute()
    }

}

/*
 * Shared login logic for the page view models: it maps a login reply to a loginStateLiveData code,
 * which is 2 for failure, 3 for success and 6 when an account must be chosen. On success it also
 * stores the token and user info. Subclasses register onLoginSuccess and onLoginFailed as request
 * callbacks and pass their own type numbers; here 1 is used for the WeChat login. After a
 * successful login the balance observer receives 1, and after a status-0 failure it receives 0.
 */
package com.dz.business.personal.vm

import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.data.LoginResponseBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.business.personal.util.UserInfoUtil
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.user.login.UserStateStore
import app.device.Logger
import app.network.RequestHelper

open class LoginBaseVM<RI : RouteIntent> : PageVM<RI>() {
    // 接口返回参数
    var loginResponse: LoginResponseBean? = null

    /**
     * Set only by onLoginSuccess, before the status is checked, so it also records the type of a
     * failed or pending reply.
     */
    var loginType: Int = 0

    // 错误信息
    var errorMessage: String = ""

    // 登录页面状态
    val loginStateLiveData: StateLiveData<Int> = StateLiveData<Int>()


    /**
     * A request-level failure sets a fixed message and state 2, and leaves loginResponse, the
     * token and the balance observer untouched.
     */
    fun onLoginFailed(loginType: Int, exception: RequestException) {
        errorMessage = "登录失败"
        Logger.i(
            "login",
            "登录失败，接口异常，type:$loginType, exception:${exception.message}"
        )
        loginStateLiveData.value = 2
    }


    protected fun onLoginSuccess(loginType: Int, it: HttpResponseModel<LoginResponseBean>) {
        this.loginType = loginType
        loginResponse = it.data
        // A reply with null data changes neither the state nor the stored values.
        loginResponse?.let {
            when (it.status) {
                // Status 0 returns before the token or user info is stored; the server message is
                // used when there is one.
                0 -> {
                    Logger.i("login", "登录失败")
                    errorMessage = loginResponse?.msg ?: "登录失败"
                    loginStateLiveData.value = 2
                    UserStateStore.get().observeBalance()
                        .post(0)
                    return
                }

                // Status 3 also returns early, so no token is saved until an account has been
                // chosen.
                3 -> {
                    Logger.i("login", "登录成功，需要选择登录账号")
                    loginStateLiveData.value = 6
                    return
                }

                else -> {
                    // 登录成功
                    Logger.i("login", "登录成功")
                    loginStateLiveData.value = 3
                }
            }
            // The token is written only when the reply carries one; otherwise any previous
            // BaseKv.token stays.
            it.token?.run {
                // 记录token
                BaseKv.token = this
            }

            ((it.loginUserInfo ?: it.userInfoVo))?.run {
                // 记录uid
                UserInfoUtil.saveUserInfo(this)
                UserStateStore.get().observeBalance()
                    .post(1)
            }
        }
    }

    /**
     *  微信登录
     */
    fun tryToLoginByWechat(code: String) {
        val loginRequest =
            PersonalNetwork.getInstance().login().apply {
                withWechatLogin(code)
            }
        // The delegate shows its retry state when the request starts and returns to showCustom
        // when it ends, whatever the outcome.
        RequestHelper.onStart(loginRequest) {
            delegate.showRetry().post()
        }
        RequestHelper.onSuccess(loginRequest) {
            onLoginSuccess(1, it)
        }
        RequestHelper.onError(loginRequest) {
            onLoginFailed(1, it)
        }
        RequestHelper.onEnd(loginRequest) {
            delegate.showCustom().post()
        }
        loginRequest.execute()
    }
}

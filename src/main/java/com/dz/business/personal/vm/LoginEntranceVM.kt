package com.dz.business.personal.vm

import com.dz.business.base.personal.intent.LoginIntent
import com.dz.business.personal.network.PersonalNetwork
import app.network.RequestHelper
import app.shared.platform.login.onekey.OneKeyLoginHelper

/**
 * Runs the one-key login: initSdk initializes the helper and prefetches, and tryToLoginByOneKey
 * sends the resulting token with login type 4. No start or end handlers are registered, so the
 * delegate's page state is not changed here.
 */
class LoginEntranceVM : LoginBaseVM<LoginIntent>() {

    /**
     * 一键登录
     */
    fun tryToLoginByOneKey(token: String) {
        val codeLoginRequest =
            PersonalNetwork.getInstance().login().apply {
                withCodeLogin(token)
            }
        RequestHelper.onSuccess(codeLoginRequest) {
            onLoginSuccess(4, it)
        }
        RequestHelper.onError(codeLoginRequest) {
            onLoginFailed(4, it)
        }
        codeLoginRequest.execute()
    }

    companion object {
        /**
         * 初始化一键登录组件
         */
        fun initSdk(appId: String) {
            OneKeyLoginHelper.init(appId)
            OneKeyLoginHelper.preFetch()
        }
    }
}

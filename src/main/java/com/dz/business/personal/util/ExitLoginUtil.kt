/*
 * Logs the user out by sending the request from PersonalNetwork and reacting to its outcome. When
 * a response carries data, the local login state is reset first and only then is the callback
 * told, so the callback runs against the cleared state. A response with no data reaches neither
 * callback method. Errors go straight to callback.onError.
 */
package com.dz.business.personal.util

import app.common.util.ConfigStore
import app.kv.data.BaseKv
import app.network.RequestHelper
import app.personal.request.ExitLoginRequest
import app.user.login.ExitLoginCallback
import app.user.login.UserStateStore
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.personal.data.ExitLoginBean
import com.dz.business.bridge.util.AppManager
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException

class ExitLoginUtil {
    companion object {

        /**
         * Handlers are registered before execute() so none of the outcomes is missed; the request
         * is returned so the caller keeps a handle to it.
         */
        fun doExitLogin(callback: ExitLoginCallback): ExitLoginRequest {
            val req = PersonalNetwork.getInstance().getAccountSecurity()
            req.withOaid()
            RequestHelper.onResponse(req) { response: HttpResponseModel<ExitLoginBean> ->
                response.data?.let {
                    clearLoginState(it)
                    callback.onExitLogin(it)
                }
            }
            RequestHelper.onError(req) { e: RequestException ->
                callback.onError(
                    e
                )
            }
            req.execute()
            return req
        }

        /**
         * Runs only for a response with data. Blanks the token, then saves whichever of config and
         * user info the response contains; absent parts leave the stored values untouched.
         */
        private fun clearLoginState(vo: ExitLoginBean) {
            //1.clear token
            BaseKv.token = ""
            //2.save config
            vo.configVo?.let {
                ConfigStore.helper.saveConfig(it)
            }
            //3.save user info
            vo.userInfoVo?.let {
                // Saving user info can start account-change handling in UserInfoUtil, including a
                // database clear when the user id changed.
                UserInfoUtil.saveUserInfo(it)
            }
            //4.notify unread msg count
            UserStateStore.getInstance().observeUnreadCount().send(1)
            AppManager.openShelfTab()
        }

    }
}

/*
 * Confirms which existing account a login should use. initFromIntent copies confirmInfo, userId
 * and the account list from the LoginBindIntent, and it must succeed before bindAccount is called.
 * bindAccount sends confirmInfo back unchanged together with the chosen userId. The reply is then
 * handled by onLoginSuccess with type 51.
 */
package com.dz.business.personal.vm

import com.dz.business.base.personal.data.ExchangeUserInfoVos
import com.dz.business.base.personal.intent.LoginBindIntent
import com.dz.business.personal.network.PersonalNetwork
import app.network.RequestHelper

class LoginBindUidVM : LoginBaseVM<LoginBindIntent>() {
    // 已存在用户信息
    var userId: Int = 0

    // 已存在用户信息
    var exchangeUserInfoVos: List<ExchangeUserInfoVos>? = null

    // 选择登录账号参数，需要原样传回去
    var confirmInfo: String = ""


    /**
     * 绑定选择的登录账号
     */
    fun bindAccount(loginType: Int) {
        val bindUidRequest =
            PersonalNetwork.getInstance().getVerifyCode().apply {
                withConfirmInfo(this@LoginBindUidVM.confirmInfo, this@LoginBindUidVM.userId, loginType)
            }
        RequestHelper.onSuccess(bindUidRequest) {
            it.data?.run {
                // The flag goes on loginUserInfo when present, otherwise on userInfoVo, which is
                // the same precedence onLoginSuccess uses when saving user info.
                loginUserInfo?.run {
                    isUserAccountChanged = true
                } ?:run {
                    userInfoVo?.run {
                        isUserAccountChanged = true
                    }
                }
            }
            onLoginSuccess(51, it)
        }
        RequestHelper.onError(bindUidRequest) {
            onLoginFailed(51, it)
        }
        bindUidRequest.execute()
    }


    fun initFromIntent(): Boolean {
        intent?.apply {
            // Inside apply the unqualified names refer to the intent's fields. All three must be
            // present and userId must be positive; otherwise the method returns false and the view
            // model keeps its defaults.
            if (!confirmInfo.isNullOrEmpty() && !exchangeUserInfoVos.isNullOrEmpty() && userId > 0) {
                this@LoginBindUidVM.confirmInfo = confirmInfo ?: ""
                this@LoginBindUidVM.userId = userId
                this@LoginBindUidVM.exchangeUserInfoVos = exchangeUserInfoVos
                return true
            }
        }
        return false
    }
}

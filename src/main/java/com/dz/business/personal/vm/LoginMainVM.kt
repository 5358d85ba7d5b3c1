package com.dz.business.personal.vm

import app.livedata.StateLiveData
import com.dz.business.base.personal.data.LoginModeBean
import com.dz.business.base.personal.intent.LoginMainIntent

/**
 * The login main page: the mode it shows (the intent's, else the first offered that is not one-key,
 * else phone and code), the other modes for its panel, its title and the agreement check.
 */
class LoginMainVM : LoginBaseVM<LoginMainIntent>() {

    val agreeProtocol = StateLiveData<Boolean>().apply { value = false }
    val titleText = StateLiveData<String>()

    val loginModeBean: LoginModeBean by lazy {
        val wanted = getIntent()?.mainLoginMode ?: 0
        loginModes.firstOrNull { wanted != 0 && it.loginMode == wanted }
            ?: loginModes.firstOrNull { it.loginMode != LOGIN_MODE_ONE_KEY }
            ?: LoginModeBean(LOGIN_MODE_PHONE, "")
    }

    val otherLoginModes: MutableList<LoginModeBean>
        get() = if (getIntent()?.showOtherLoginMode == false) mutableListOf()
        else loginModes.filter { it.loginMode != loginModeBean.loginMode && it.loginMode != LOGIN_MODE_ONE_KEY }.toMutableList()

    /** The verify code is asked for this login type (login or bind). */
    val codeType: Int get() = getIntent()?.loginType ?: LoginMainIntent.TYPE_LOGIN

    fun hasValidParams(): Boolean {
        val intent = getIntent() ?: return false
        titleText.value = intent.title ?: "登录"
        return true
    }

    companion object {
        const val LOGIN_MODE_PHONE = 5
        const val LOGIN_MODE_ONE_KEY = 4

        /** The login modes the server offers (1005), first the preferred one. */
        val loginModes = mutableListOf<LoginModeBean>()
    }
}

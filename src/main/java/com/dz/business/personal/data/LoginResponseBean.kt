package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.base.personal.data.ExchangeUserInfoVos

/** A login reply: status 0 failed (msg), 3 an account must be chosen (exchangeUserInfoVos), else logged in with token and user. */
data class LoginResponseBean(
    val status: Int?,
    val msg: String?,
    val token: String?,
    val userId: Int?,
    val confirmInfo: String?,
    val exchangeUserInfoVos: List<ExchangeUserInfoVos>?,
    val loginUserInfo: UserInfo?,
    val userInfoVo: UserInfo?,
) : BaseBean()

package com.dz.business.base.personal.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 一种登录方式：loginMode 1 为微信，5 为手机号；loginName 为展示名。
 */
data class LoginModeBean(
    val loginMode: Int? = null,
    val loginName: String? = null,
    val appId: String? = null,
) : BaseBean()

package com.dz.business.base.personal.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.ConfigInfo
import com.dz.business.base.data.bean.UserInfo

/**
 * 退出登录返回：退出后的全局配置与游客用户信息。
 */
data class ExitLoginBean(
    val configVo: ConfigInfo? = null,
    val userInfoVo: UserInfo? = null,
) : BaseBean()

package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.personal.data.LoginModeBean

/** The login config (1005): the login modes offered and the privacy check flags. */
data class LoginConfigBean(
    val checkPrivacy: Int?,
    val pop: Int?,
    val loginModeList: List<LoginModeBean>?,
) : BaseBean()

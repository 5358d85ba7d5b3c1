package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

/** The reply to a logout (1008). */
data class LogoutStatus(
    var status: Int? = null
) : BaseBean()

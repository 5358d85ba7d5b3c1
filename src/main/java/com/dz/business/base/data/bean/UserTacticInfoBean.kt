package com.dz.business.base.data.bean

/**
 * 用户策略信息，随运营位下发，埋点时带上。
 */
data class UserTacticInfoBean(
    val groupId: String? = null,
    val groupName: String? = null,
    val optName: String? = null,
    val tacticId: String? = null,
    val tacticName: String? = null,
) : BaseBean()

package com.dz.business.base.data.bean

/**
 * 用户信息。The two change flags are not sent by the server: ConfigStore.saveUserInfo sets them
 * when the user id differs from the stored one.
 */
data class UserInfo(
    val userId: String? = null,
    val avatar: String? = null,
    val name: String? = null,
    val sex: Int? = null,
    val svipEndDate: String? = null,
    val amount: Int? = null,
    val award: Int? = null,
    val vipStatus: Int? = null,
    val phone: String? = null,
    val isYoungMode: Int? = null,
    val personalize: String? = null,
    val subscribe: Int? = null,
    val subscribeType: Int? = null,
    val autoPayDesc: String? = null,
    var isUserAccountChanged: Boolean = false,
    var isUserIdChanged: Boolean = false,
) : BaseBean()

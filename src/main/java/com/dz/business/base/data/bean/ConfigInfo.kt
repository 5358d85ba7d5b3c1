package com.dz.business.base.data.bean

/**
 * 启动时下发的全局配置。forceLogin 为 1 时强制登录；checkTimes 与备用域名列表一起生效。
 */
data class ConfigInfo(
    val backupDaomains: List<String>? = null,
    val checkTimes: Int? = null,
    val forceLogin: Int? = null,
    val autoPay: Int? = null,
    val tel: String? = null,
    val customerUrl: String? = null,
    val vipTips: String? = null,
) : BaseBean()

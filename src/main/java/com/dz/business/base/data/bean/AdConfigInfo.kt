package com.dz.business.base.data.bean

/**
 * 广告初始化配置，整体以 JSON 存入 BaseKv 供广告模块初始化时读取。
 */
data class AdConfigInfo(
    val zyAppId: String? = null,
) : BaseBean()

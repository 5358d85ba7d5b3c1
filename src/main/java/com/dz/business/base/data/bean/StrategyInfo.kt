package com.dz.business.base.data.bean

/**
 * 大数据推荐策略信息，曝光和点击埋点时带上。
 */
data class StrategyInfo(
    val logId: String? = null,
    val expId: String? = null,
    val strategyId: String? = null,
    val strategyName: String? = null,
) : BaseBean()

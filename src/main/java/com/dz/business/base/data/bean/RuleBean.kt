package com.dz.business.base.data.bean

/**
 * 规则说明：标题与规则正文。
 */
data class RuleBean(
    val title: String? = null,
    val rule: String? = null,
) : BaseBean()

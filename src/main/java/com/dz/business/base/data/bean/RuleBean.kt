package com.dz.business.base.data.bean

/**
 * 规则说明：标题与规则正文。
 */
data class RuleBean(
    val title: String? = null,
    val rule: String? = null,
    val userInfoVo: RuleUserInfo? = null,
) : BaseBean()

/** What the account holds, for the logout notice: [redWord] is shown in red, [blackWord] as plain text. */
data class RuleUserInfo(
    val redWord: String? = null,
    val blackWord: String? = null,
) : BaseBean()

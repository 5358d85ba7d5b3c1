package com.dz.business.base.data.bean

/**
 * 桌面快捷方式一项：跳转地址、标题、图标类型，以及埋点用的运营位 id 与策略信息。
 */
data class PressureApplicationVo(
    val jumpUrl: String? = null,
    val title: String? = null,
    val imageType: Int? = null,
    val operateId: String? = null,
    val userTacticInfo: UserTacticInfoBean? = null,
) : BaseBean()

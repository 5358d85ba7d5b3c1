package com.dz.business.base.data.bean

/**
 * 快捷方式接口返回，每项建一个快捷方式。
 */
data class ShortcutBean(
    val pressureApplicationVoList: List<PressureApplicationVo>? = null,
) : BaseBean()

package com.dz.business.base.reader.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 听书音色：id、展示名、在列表中的位置，以及是否选中。
 */
data class VoiceInfo(
    val id: String? = null,
    val title: String? = null,
    var index: Int = 0,
    var selected: Boolean = false,
) : BaseBean()

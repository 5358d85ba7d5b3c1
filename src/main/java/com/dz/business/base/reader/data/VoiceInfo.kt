package com.dz.business.base.reader.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 听书音色：id、展示名、在列表中的位置，以及是否选中；语音引擎的音色资源、地址，以及是否为自有音频（ownTts 1）。
 */
data class VoiceInfo(
    val id: String? = null,
    val title: String? = null,
    var index: Int = 0,
    var selected: Boolean = false,
    val speechId: String? = null,
    val serverUrl: String? = null,
    val ownTts: Int = 0,
) : BaseBean() {
    /** The voice list's loader marks the saved voice under this name. */
    var isSelected: Boolean
        get() = selected
        @JvmName("markSelected") set(value) {
            selected = value
        }
}

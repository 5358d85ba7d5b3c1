package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.reader.data.VoiceInfo

/**
 * Answer of the voice list (1311): the book's listening switches, the third-party engine's serial
 * number and default speed, and the voices.
 */
class VoiceListConf(
    var ttsSwitch: Int = 0,
    var ttsEnable: Int = 0,
    var otherTts: Int = 0,
    var ownTts: Int = 0,
    var sn: String? = null,
    var defaultSpeed: Int? = null,
    var voiceInfoList: List<VoiceInfo?>? = null,
) : BaseBean()

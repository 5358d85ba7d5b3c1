package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the voice list (1311). */
class VoiceListConf(var voiceList: List<VoiceInfo>? = null) : BaseBean()

class VoiceInfo(var id: String? = null, var name: String? = null) : BaseBean()

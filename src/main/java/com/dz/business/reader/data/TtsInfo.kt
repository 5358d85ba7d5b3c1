package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of a chapter's own audio (1312): status 1 with the audio and its timing file. */
class TtsInfo(
    var status: Int = 0,
    var ownTtsInfo: OwnTtsInfo? = null,
) : BaseBean()

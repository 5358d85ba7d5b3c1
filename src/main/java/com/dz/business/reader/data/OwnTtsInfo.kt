package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** A chapter's own audio: its file, its timing file (mrc) and the timings once read. */
class OwnTtsInfo(
    var audioUrl: String? = null,
    var mrcUrl: String? = null,
    var mrc: String? = null,
) : BaseBean()

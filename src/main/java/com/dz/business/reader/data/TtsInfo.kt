package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the listening info of a chapter (1312): its text for the speech engine. */
class TtsInfo(
    var bookId: String? = null,
    var chapterId: String? = null,
    var content: String? = null,
) : BaseBean()

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo

/** Answer of loading several chapters (1305). */
class BatchLoadChapterData(var chapterList: List<BaseChapterInfo>? = null) : BaseBean()

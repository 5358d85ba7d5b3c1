package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo

/** What follows the last chapter: a recommended book and its first chapter. */
class ReadEndResponse(
    var recommendBookInfo: RecommendBookInfo? = null,
    var chapterInfo: BaseChapterInfo? = null,
) : BaseBean()

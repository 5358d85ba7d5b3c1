package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo
import com.dz.business.base.data.bean.UserTacticInfoBean

/** What follows the last chapter: a recommended book and its first chapter. */
class ReadEndResponse(
    var recommendBookInfo: RecommendBookInfo? = null,
    var chapterInfo: BaseChapterInfo? = null,
    var bookId: String? = null,
    var bookName: String? = null,
    var operateId: String? = null,
    var userTacticInfo: UserTacticInfoBean? = null,
) : BaseBean()

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo
import com.dz.business.base.data.bean.UserTacticInfoBean

/**
 * What follows the last chapter: a recommended book and its first chapter, the book's status
 * (0 serial, else finished) with the serial's text and the readers who asked for more chapters
 * (isPushMore 1: this reader did). The book's id, name and status are copied in from the chapter.
 */
class ReadEndResponse(
    var recommendBookInfo: RecommendBookInfo? = null,
    var chapterInfo: BaseChapterInfo? = null,
    var recommendBookTitle: String? = null,
    var serialText: String? = null,
    var isPushMore: Int? = null,
    var pushMoreNum: Int? = null,
    var pushMoreText: String? = null,
    var operateId: String? = null,
    var userTacticInfo: UserTacticInfoBean? = null,
    var bookStatus: Int? = null,
    var bookId: String? = null,
    var bookName: String? = null,
) : BaseBean()

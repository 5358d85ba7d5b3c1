package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.base.data.bean.UserTacticInfoBean

/**
 * A book recommended at a book's end or a chapter's end (the operation [id] with its [title] and
 * the book's [tags]); the chapter end shows it when its block is at least [viewHeight] px high and
 * copies in the book being read.
 */
class RecommendBookInfo : BaseBookInfo() {
    var id: String? = null
    var title: String? = null
    var tags: List<String>? = null
    var userTacticInfo: UserTacticInfoBean? = null
    var viewHeight: Int = 0
    var currentBookId: String? = null
    var currentBookName: String? = null
}

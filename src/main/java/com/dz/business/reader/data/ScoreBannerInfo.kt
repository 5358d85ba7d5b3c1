package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/**
 * A chapter end's score banner for book [bookId]: its [title], the book's [totalScore] and, once
 * the reader has scored ([hasScored]), the reader's own [score] (both 0..10); shown when the block
 * is at least [viewHeight] px high.
 */
class ScoreBannerInfo(
    var title: String? = null,
    var totalScore: Int? = null,
    var score: Int? = null,
    var hasScored: Boolean = false,
    var viewHeight: Int = 0,
    var bookId: String? = null,
    var bookName: String? = null,
    var chapterId: String? = null,
) : BaseBean()

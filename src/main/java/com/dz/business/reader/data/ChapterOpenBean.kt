package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/**
 * Answer of chapter open (1306): the operation shown after the chapter's text, if any, and the
 * chapter end's score banner, recommended book or text link.
 */
class ChapterOpenBean(
    var bookId: String? = null,
    var currentChatperId: String? = null,
    var dataId: String? = null,
    var marketingHeight: Int = 0,
    var bookAdvertInsertVo: BookAdConfigInfo? = null,
    var hasShownMarketingItem: Boolean = false,
    var diff: Int? = null,
    var bookName: String? = null,
    var scoreBannerInfo: ScoreBannerInfo? = null,
    var recommendBookInfo: RecommendBookInfo? = null,
    var textActionAct: TextActionAct? = null,
) : BaseBean() {
    fun hasMarketingItem(): Boolean = marketingHeight > 0

    fun setHasShownMarketingItem() {
        hasShownMarketingItem = true
    }
}

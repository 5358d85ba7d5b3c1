package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo

/**
 * Answer of chapter load (1303): status 1 the chapter's text in chapterInfo, 4 the book has ended
 * (readEndResponse), 5 the book is off sale, 6 removed; with an orderPageVo the chapter must be ordered,
 * and the status is the order page's own (4: its button buys at once, 5: the order dialog pops up).
 */
class LoadOneChapterBean(
    var status: Int? = null,
    var bookId: String? = null,
    var bookName: String? = null,
    var coverWap: String? = null,
    var bookStatus: Int? = null,
    var chapterInfo: BaseChapterInfo? = null,
    var currentChapterInfo: BaseChapterInfo? = null,
    var orderPageVo: OrderPageVo? = null,
    var readEndResponse: ReadEndResponse? = null,
    var msg: String? = null,
    /** The reader's route source, for the order dialogs' tracking. */
    var source: String? = null,
) : BaseBean() {
    fun loadContentSuccess(): Boolean = status == 1 && chapterInfo != null

    fun needShowOrder(): Boolean = orderPageVo != null

    fun bookEnd(): Boolean = status == 4

    fun unshelve(): Boolean = status == 5

    fun removed(): Boolean = status == 6
}

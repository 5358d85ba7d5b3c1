package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.base.data.bean.BaseOperationBean

/** Answer of book open (1301): the book, the reader's settings for it and its ad slots. */
class BookOpenBean(
    var bookInfo: BaseBookInfo? = null,
    var chapterId: String? = null,
    var onTheShelf: Int? = null,
    var autoPay: Int? = null,
    var preloadNum: String? = null,
    var preloadPrevChapter: Int? = null,
    var addBookshelfChapterNum: String? = null,
    var addBookshelfTime: String? = null,
    var isFirstTimeRead: Int? = null,
    var bookIsFirst: Int? = null,
    var bookAdvertBottomVo: BookAdConfigInfo? = null,
    var bookAdvertInsertVo: BookAdConfigInfo? = null,
    var bookAdvertNoticeVo: BookAdConfigInfo? = null,
    var operating: BaseOperationBean? = null,
) : BaseBean()

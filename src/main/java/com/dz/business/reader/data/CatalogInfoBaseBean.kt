package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseChapterInfo

/** Answer of the catalog (1304): the book and a page of its chapters. */
class CatalogInfoBaseBean(
    var bookInfo: CatalogBookInfo? = null,
    var chapterList: List<BaseChapterInfo>? = null,
    var totalChapterNum: Int? = null,
) : BaseBean()

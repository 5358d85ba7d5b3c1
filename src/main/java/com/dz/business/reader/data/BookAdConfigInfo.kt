package com.dz.business.reader.data

import com.dz.business.base.data.bean.AdConfigInfo
import com.dz.business.base.data.bean.BaseBean

/** An ad slot of the book (bottom, insert between pages, notice): its ads and request intervals. */
class BookAdConfigInfo(
    var adConfigLists: List<AdConfigInfo>? = null,
    var insertReqInterval: Int? = null,
    var bottomReqInterval: Int? = null,
    var noticeTitle: String? = null,
    var noticeDesc: String? = null,
) : BaseBean() {
    fun isValidAdList(): Boolean = !adConfigLists.isNullOrEmpty()
}

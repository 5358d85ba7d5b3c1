package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo

/** The book recommended at a book's end. */
class RecommendBookInfo : BaseBookInfo() {
    fun getViewHeight(): Int = 0
}

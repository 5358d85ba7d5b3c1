/*
 * Holds one category detail page: filter groups whose options carry a mutable isCheck flag, a page
 * of books that each carry a mutable sourceNode, and a client-side page number.
 */
package com.dz.business.category.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.track.trace.SourceNode

/**
 * 分类详情数据（1109）：筛选条件、一页书籍，hasMore 为 1 时还有下一页；page 由客户端记下请求的页码
 */
data class CategoryDetailBean(
    val categorySecondVo: CategoryConditionBean? = null,
    val bookList: List<CategoryBookBean>? = null,
    val hasMore: Int? = null
) : BaseBean() {
    /**
     * Starts at 1 until the caller stores the requested page.
     */
    var page: Int = 1
}

/** 分类详情中的一本书 */
class CategoryBookBean(
    val comScore: String? = null,
    val totalWordSize: String? = null,
    val readUv: String? = null
) : BaseBookInfo() {
    /**
     * Null until the caller attaches a source node.
     */
    var sourceNode: SourceNode? = null
}

/** 筛选条件：状态、字数、排序，每组单选 */
data class CategoryConditionBean(
    val bookStatusVoList: List<BookStatusBean>? = null,
    val wordNumList: List<WordNumBean>? = null,
    val sortList: List<SortBean>? = null
) : BaseBean()

/**
 * isCheck defaults to false and is a var, as in WordNumBean and SortBean.
 */
data class BookStatusBean(val bookStatus: Int? = null, val name: String? = null, var isCheck: Boolean = false) : BaseBean()

data class WordNumBean(val wordNum: Int? = null, val name: String? = null, var isCheck: Boolean = false) : BaseBean()

data class SortBean(val sort: Int? = null, val name: String? = null, var isCheck: Boolean = false) : BaseBean()

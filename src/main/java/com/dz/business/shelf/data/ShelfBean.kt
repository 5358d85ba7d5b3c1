package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 书架接口（1101、1102）返回的数据：书架书籍、书架轮播和分页信息。
 */
data class ShelfBean(
    /** 是否还有更多，1 有 */
    var hasMore: Int? = null,
    /** 下一页的分页标识 */
    var pageFlag: String? = null,
    var bookshelfBanner: List<Banner>? = null,
    var bookshelfBooks: MutableList<ShelfBookInfo>? = null,
    /** 限制章节数量 */
    var limitChapterNum: Int? = null,
    /** 删除后的处理方式：0 原位替换，其他 删除后追加 */
    var replaceType: Int? = null
) : BaseBean()

/*
 * One read record from the server. The four body properties hold list edit and display state and
 * are outside the primary constructor, so data-class equals, hashCode and copy ignore them.
 */
package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 一条阅读记录（1107）。
 */
data class UserReadRecordVo(
    var bookId: String? = null,
    var bookName: String? = null,
    var coverWap: String? = null,
    var chapterId: String? = null,
    /** 读到的章节，如“第3章” */
    var whichChapter: String? = null
) : BaseBean() {
    var editMode: Boolean = false
    var isSelected: Boolean = false
    var contentPosition: String = ""
    var mOrigin: String? = null
}

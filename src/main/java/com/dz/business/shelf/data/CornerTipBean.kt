/*
 * Describes a corner label on a book cover: its text and a type string.
 */
package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean

data class CornerTipBean(
    /**
     * 书籍tip标签文案
     */
    var title: String? = null,
    /**
     * 标签tip类型
     */
    var type: String? = null
) : BaseBean() {
    /**
     * type is a plain String, so values outside these four are not rejected.
     */
    companion object {
        const val CORNER_TYPE_QUALITY = "quality"            //优
        const val CORNER_TYPE_UPGRADE = "upgrade"            //已Up
        const val CORNER_TYPE_DELETED = "deleted"            //删除线
        const val CORNER_TYPE_LIMIT_FREE = "limitFree"      //限免
    }
}

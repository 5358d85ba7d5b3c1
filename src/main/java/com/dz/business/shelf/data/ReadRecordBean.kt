/*
 * One page of reading records, with a more-pages flag and page marker.
 */
package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean

data class ReadRecordBean(
    val hasMore: Int?,//是否还有更多
    val pageFlag: String,
    var userReadRecordVos: List<UserReadRecordVo>?
) : BaseBean()

package com.dz.business.shelf.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 阅读记录删除（1115）的结果：isDelete 为 1 表示删除成功。
 */
data class ReadRecordDeleteBean(val isDelete: Int? = null) : BaseBean()

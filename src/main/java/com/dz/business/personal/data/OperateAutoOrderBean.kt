package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

/** The reply to switching a book's automatic purchase (1113). */
data class OperateAutoOrderBean(
    val status: Int?
) : BaseBean()

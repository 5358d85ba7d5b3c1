/*
 * Holds an optional award, end timestamp and message returned by the server.
 */
package com.dz.business.store.data

import com.dz.business.base.data.bean.BaseBean

data class UpReportTaskData(
    val award: Int?,
    val endTimestamp: Long?,
    val message: String?,
) : BaseBean()

package com.dz.business.store.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.StrategyInfo
import com.dz.business.track.trace.SourceNode

/** A column's full book list (1106). */
data class CommonListData(val bookList: List<CommonItemBook>? = null) : BaseBean()

/** status 0: serialising, otherwise finished. */
data class CommonItemBook(
    val bookId: String? = null,
    val bookName: String? = null,
    val coverWap: String? = null,
    val introduction: String? = null,
    val author: String? = null,
    val status: Int? = null,
    val statusTips: String? = null,
    val bigDataDotInfoVo: StrategyInfo? = null,
    var sourceNode: SourceNode? = null,
) : BaseBean()

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the batch order choices (1307). */
class BatchOrderBean(
    var bookId: String? = null,
    var bookName: String? = null,
    var chapterId: String? = null,
    var batchOrderGearInfo: List<BatchOrderGear>? = null,
    var amount: Int? = null,
    var award: Int? = null,
    var remainAmount: Int? = null,
    var remainAmountText: String? = null,
) : BaseBean()

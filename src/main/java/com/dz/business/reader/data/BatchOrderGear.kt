package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** One choice of a batch order: how many chapters, for what price. */
class BatchOrderGear(
    var id: String? = null,
    var num: Int? = null,
    var price: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    @get:JvmName("getIsEnough") var isEnough: Int? = null,
    var buttonText: String? = null,
    var batchNum: Int? = null,
    var amountText: String? = null,
    var cornerMark: String? = null,
    /** 1 when the gear can be ordered. */
    var valid: Int? = null,
    var verifyParam: String? = null,
) : BaseBean() {
    /** The gear chosen in the batch order dialog (not sent by the server). */
    var isSelected: Boolean = false

    /** 1 when the balance covers the gear. */
    fun isEnough(): Int? = isEnough
}

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** One gear of a batch unlock offer: unlockNum chapters for price, paid through recharge (id, verifyParam). */
class BatchUnlockGear(
    var id: String? = null,
    var verifyParam: String? = null,
    var price: String? = null,
    var srcPriceText: String? = null,
    var buttonText: String? = null,
    var unlockNum: Int? = null,
) : BaseBean() {
    /** The gear chosen in the dialog (not sent by the server). */
    var isSelected: Boolean = false
}

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.base.recharge.data.RechargePayWayBean

/** Answer of the batch order choices (1307), shown by the batch order dialog. */
class BatchOrderBean(
    var bookId: String? = null,
    var bookName: String? = null,
    var chapterId: String? = null,
    var batchOrderGearInfo: List<BatchOrderGear>? = null,
    var amount: Int? = null,
    var award: Int? = null,
    var remainAmount: String? = null,
    var remainAmountText: String? = null,
    /** 1 when the choices could be made. */
    var status: Int? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var chapterIndex: String? = null,
    /** Shown over the gears when the balance is short, and with buttonTxt when no gear is left. */
    var explainTxt: String? = null,
    var buttonTxt: String? = null,
    var operateId: String? = null,
    var userTacticInfo: UserTacticInfoBean? = null,
    /** 1: the recharge agreement is shown; checkAgreement: whether it starts ticked; pop 1: a dialog asks for it. */
    var showAgreement: Int? = null,
    var checkAgreement: Int? = null,
    var pop: Int? = null,
    /** 1: the pay ways (allZcList, under title2) show for a gear the balance doesn't cover. */
    var showZffs: Int? = null,
    var allZcList: List<RechargePayWayBean>? = null,
    var title2: String? = null,
    /** The reader's route source, set by the dialog's view model. */
    var source: String? = null,
) : BaseBean() {
    fun isSuccess(): Boolean = status == 1

    /** True when some gear can be ordered. */
    fun isValidBatchOrderGear(): Boolean = batchOrderGearInfo?.any { it.valid == 1 } == true

    val isValidBatchOrderGear: Boolean
        @JvmName("getValidBatchOrderGear") get() = isValidBatchOrderGear()
}

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.base.recharge.data.RechargePayWayBean

/**
 * A batch unlock offer on a paid chapter's order page (orderPageVo.batchUnlockAct): its link text,
 * the dialog's texts, the gears paid through recharge and the pay ways. The order page copies the
 * book and chapter onto it and hands it to the batch unlock dialog as JSON.
 */
class BatchUnlockAct(
    var text: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var chapterIndex: String? = null,
    var bookId: String? = null,
    var chapterId: String? = null,
    var bookName: String? = null,
    var source: String? = null,
    var operateId: String? = null,
    var userTacticInfo: UserTacticInfoBean? = null,
    /** 1: the offer's dialog opens before the single order dialog. */
    var priorityPop: Int? = null,
    var showAgreement: Int? = null,
    var checkAgreement: Int? = null,
    var pop: Int? = null,
    var batchUnlockGear: List<BatchUnlockGear?>? = null,
    var showZffs: Int? = null,
    var allZcList: List<RechargePayWayBean?>? = null,
    var title2: String? = null,
) : BaseBean() {
    fun isPriorityPop(): Int? = priorityPop
}

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.recharge.data.RechargeDataBean

/** The order page of a paid chapter: what it costs and what the user holds. */
class OrderPageVo(
    var bookId: String? = null,
    var chapterId: String? = null,
    var chapterName: String? = null,
    var price: Int? = null,
    var amount: Int? = null,
    var award: Int? = null,
    var enough: Int? = null,
    var unit: Int? = null,
    var source: String? = null,
    var needAutoShowPayDialog: Boolean = false,
    var isSingleOrderDialogShowing: Boolean = false,
    var isBatchUnLockDialogShowing: Boolean = false,
    var isSssVvvFreeBook: Int? = null,
    /** The order page's and the single order dialog's texts: the chapter's price and the balance. */
    var title: String? = null,
    var bookAmountTitle: String? = null,
    var bookAmount: Int? = null,
    var bookAmountUnit: String? = null,
    var totalAmountTitle: String? = null,
    var totalAmount: Int? = null,
    var totalAmountUnit: String? = null,
    var buttonTips: String? = null,
    var previewContent: String? = null,
    /** 1: the auto-pay box shows; selectAutoPay 1: it starts ticked. */
    var showAutoPay: Int? = null,
    var selectAutoPay: Int? = null,
    /** The recharge gears the single order dialog offers when the balance is short. */
    var rechargeInfo: RechargeDataBean? = null,
    /** The batch unlock offer shown as a link under the order page. */
    var batchUnlockAct: BatchUnlockAct? = null,
) : BaseBean() {
    /** While an order dialog is up, pages don't turn past this chapter. */
    fun blockTurnPage(): Boolean = isSingleOrderDialogShowing || isBatchUnLockDialogShowing
}

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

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
) : BaseBean() {
    /** While an order dialog is up, pages don't turn past this chapter. */
    fun blockTurnPage(): Boolean = isSingleOrderDialogShowing || isBatchUnLockDialogShowing
}

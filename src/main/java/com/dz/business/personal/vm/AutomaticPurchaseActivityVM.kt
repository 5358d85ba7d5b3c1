/*
 * Manages the list of books that have automatic chapter purchase. onDataChanged fetches the books
 * and turns each into a toggle item in items2, then sets stateData. prepareItems builds the
 * displayed items from items2, putting a tip row first. It also wires each toggle to
 * openCloseAutoOrder, which reports the server's answer back to the toggle through its callback.
 */
package com.dz.business.personal.vm

import app.device.DimensionUtils
import app.network.RequestHelper
import app.core.business.personal.data.SettingItemStyle3Data as AutoOrderBookItem
import app.core.business.personal.data.SettingItemStyle1Data as SettingTipItem
import app.toast.ToastUtils
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.personal.R
import com.dz.business.personal.data.AutoOrderBean
import com.dz.business.personal.data.OperateAutoOrderBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.business.personal.ui.component.SettingItemStyle3Comp
import com.dz.foundation.network.requester.RequestException

class AutomaticPurchaseActivityVM : SettingItemBaseVM() {
    /**
     * Holds the book rows between the fetch in onDataChanged and their use in prepareItems.
     */
    var items2 = ArrayList<Any>()

    override fun prepareItems() {
        val oldItems = items2
        // items is replaced with a fresh list headed by the tip row only when there are books.
        // With no books, items is left as it was and the empty items2 adds nothing.
        if (items2.size > 0) {
            items = arrayListOf<Any>(
                SettingTipItem(
                    getStringById(R.string.personal_cancel_auto_purchase_chapter),
                    false,
                    DimensionUtils.dpToPx(17f), false
                )
            )
        }
        items.addAll(oldItems)
        setStyle3Listener(object : SettingItemStyle3Comp.ConfirmToggleListener {
            override fun confirmChange(
                item: AutoOrderBookItem?,
                result: SettingItemStyle3Comp.ToggleCallback
            ) {
                item?.apply {
                    // autoPay and the bookId entry put in extra by onDataChanged are
                    // force-unwrapped, so a null in either throws.
                    openCloseAutoOrder(autoPay!!, extra?.get("bookId")!!, result)
                }
            }
        })
    }

    override fun onDataChanged() {
        // Reset before the request so rows from an earlier fetch do not build up.
        items2 = ArrayList<Any>()
        val req = PersonalNetwork.getInstance().getUploadRecord()
        RequestHelper.onResponse(req) { response: HttpResponseModel<AutoOrderBean> ->
            delegate.showCustom()
            delegate.post()
            val books = response.data?.books
            if (books != null) {
                for (i in books.indices) {
                    val book = books[i]
                    val hashMapOf = HashMap<String, Any?>()
                    hashMapOf["bookId"] = book.bookId
                    hashMapOf["lastChapterId"] = book.lastChapterId
                    // The third argument is true for every book except the last; with 3 books it
                    // goes true, true, false.
                    items2.add(
                        AutoOrderBookItem(
                            book.bookName,
                            book.autoPay == 1, i != books.size - 1,
                            DimensionUtils.dpToPx(15f), hashMapOf
                        )
                    )
                }
            } else {
                items2 = ArrayList()
            }
            stateData.setValue(layoutType)
        }
        RequestHelper.onError(req) { e: RequestException ->
            delegate.showError(e)
            delegate.post()
        }
        RequestHelper.onStart(req) {
            delegate.showRetry()
            delegate.post()
        }
        req.execute()
    }

    private fun openCloseAutoOrder(
        status: Boolean,
        bookId: Any,
        result: SettingItemStyle3Comp.ToggleCallback
    ) {
        val req = PersonalNetwork.getInstance().uploadAvatar()
        req.withBookId(bookId.toString(), status)
        RequestHelper.onResponse(req) { resp: HttpResponseModel<OperateAutoOrderBean> ->
            delegate.showCustom()
            delegate.post()
            // Only a status of 1 counts as success; any other status, or missing data, calls
            // onFailure.
            if (resp.data?.status == 1) {
                result.onSuccess()
            } else
                result.onFailure()
        }
        // A network error shows a toast and restores the content, but calls neither onSuccess nor
        // onFailure on the toggle callback.
        RequestHelper.onError(req) { e: RequestException ->
            delegate.showCustom()
            delegate.post()
            ToastUtils.showToastIfNotEmpty(e.message)
        }
        RequestHelper.onStart(req) {
            delegate.showRetry()
            delegate.post()
        }
        req.execute()
    }
}

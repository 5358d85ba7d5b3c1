/*
 * Serves as the EditBookCallback for the OCPC shelf add, and all its hooks are empty, so the
 * outcome is ignored.
 */
package com.dz.business.main.ui.dialog

import com.dz.foundation.network.requester.RequestException
import app.book.db.BookInfoEntity
import app.shelf.edit.EditBookCallback

class OcpcRequestCallback : EditBookCallback() {
    override fun onSuccess(bookInfo: BookInfoEntity) {
    }

    override fun onError(e: RequestException) {
    }

    override fun onComplete() {
    }

}

/*
 * Carries whether book editing mode is on, with an optional book id that defaults to null.
 */
package com.dz.business.base.shelf.intent

import com.dz.business.base.data.bean.BaseBean

data class EditBookMode(var isEditBook: Boolean, var bookId: String? = null) : BaseBean() {
}

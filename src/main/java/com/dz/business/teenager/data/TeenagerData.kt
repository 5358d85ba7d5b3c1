package com.dz.business.teenager.data

import com.dz.business.base.data.bean.BaseBean

/** A book of the teenager shelf. */
data class Book(val bookId: String? = null, val bookName: String? = null, val coverWap: String? = null) : BaseBean()

data class ShelfBean(val bookList: List<Book> = emptyList()) : BaseBean()

/** Answer to a password request: status 1 is success, msg says why not. */
data class TeenagerPasswordBean(val status: Int = 0, val msg: String? = null) : BaseBean()

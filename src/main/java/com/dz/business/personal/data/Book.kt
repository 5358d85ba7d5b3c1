package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

/** A book with automatic purchase (1114): autoPay 1 while it is on. */
data class Book(
    val bookId: String?,
    val bookName: String?,
    val lastChapterId: String?,
    val autoPay: Int?,
) : BaseBean()

/*
 * Holds a page of books with an integer hasMore flag and a page marker string.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class AutoOrderBean(
    val books: List<Book>,
    val hasMore: Int,
    val pageFlag: String,
) : BaseBean()

/*
 * Holds a title, a subtitle and an optional numeric type for an account selector entry.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class AccountSelectorInfo(
    var title: String?,
    var subTitle: String?,
    var type: Int? = null,
) : BaseBean()

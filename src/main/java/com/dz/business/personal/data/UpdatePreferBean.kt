/*
 * Response bean carrying a single required integer status, extending the shared BaseBean type.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class UpdatePreferBean(
    val status: Int
) : BaseBean()

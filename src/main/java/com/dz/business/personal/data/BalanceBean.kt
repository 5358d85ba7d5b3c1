/*
 * Holds nullable integer amount and award values for a balance.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class BalanceBean(
    var amount: Int?,
    var award: Int?,
) : BaseBean()

/*
 * Response bean holding one optional token string, which stays null unless a value is supplied.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class ShanYanTokenBean(
    var token :String ?= null
): BaseBean()

/*
 * Response bean whose six fields, including two regex strings, are all nullable, so any may be
 * absent.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class VerCodeBean(
    val contentTemplateRegex: String?,
    val msg: String?,
    val phone: String?,
    val result: Int?,
    val seconds: Int?,
    val verifyCodeRegex: String?
) : BaseBean()

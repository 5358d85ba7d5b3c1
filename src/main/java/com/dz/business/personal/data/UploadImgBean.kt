/*
 * Response bean carrying a required list of address strings and an integer status.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class UploadImgBean(
    val addresses: List<String>,
    val status: Int
): BaseBean()

package com.dz.business.personal.data

import com.dz.business.personal.base.RefreshLoadMoreChildBean

/** One coupon: its value and unit, the least order it applies to, its rule text, expiry and where "use" leads. */
data class CouponVo(
    val cId: String?,
    val title: String?,
    val des: String?,
    val couponPrice: String?,
    val couponUnit: String?,
    val limitPrice: String?,
    val expireTime: String?,
    val type: Int?,
    val jumpPosition: Int?,
) : RefreshLoadMoreChildBean()

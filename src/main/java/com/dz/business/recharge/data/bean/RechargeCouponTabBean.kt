/*
 * Holds one coupon dialog tab; tabText simply returns tabName, so the two always match.
 */
package com.dz.business.recharge.data.bean

import com.dz.business.base.recharge.data.RechargeCouponItemBean

/**
 * 优惠券弹窗的一个标签页：标签文字与其优惠券。
 */
class RechargeCouponTabBean(
    val tabIndex: Int,
    val tabName: String,
    val couponList: ArrayList<RechargeCouponItemBean>?,
) {
    val tabText: String
        get() = tabName
}

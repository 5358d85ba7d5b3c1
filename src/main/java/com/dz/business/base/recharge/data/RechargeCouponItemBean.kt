package com.dz.business.base.recharge.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 充值优惠券一项。money 为抵扣金额，moneyText 为展示文案；isSelected 是列表里的选中状态。
 */
data class RechargeCouponItemBean(
    val id: String? = null,
    val money: Double? = null,
    val moneyText: String? = null,
    var isSelected: Boolean = false,
    val name: String? = null,
    val useScene: String? = null,
    val expireDaysDesc: String? = null,
    val limitDesc: String? = null,
    /** 0 可用、1 不可用（所在标签页），由列表页写入 */
    var couponType: Int = 0,
) : BaseBean()

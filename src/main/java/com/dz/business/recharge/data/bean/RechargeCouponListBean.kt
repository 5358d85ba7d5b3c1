package com.dz.business.recharge.data.bean

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.recharge.data.RechargeCouponItemBean

/**
 * 充值档位的优惠券：可用与不可用两组。
 */
data class RechargeCouponListBean(
    val validList: ArrayList<RechargeCouponItemBean>? = null,
    val invalidList: ArrayList<RechargeCouponItemBean>? = null,
) : BaseBean()

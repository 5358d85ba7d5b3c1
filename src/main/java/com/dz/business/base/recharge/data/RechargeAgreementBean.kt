package com.dz.business.base.recharge.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 充值协议展示：checkAgreement 为是否需勾选协议，gearLx 为档位类型（决定展示哪些协议）。
 */
data class RechargeAgreementBean(
    val checkAgreement: Int? = null,
    val gearLx: Int? = null,
) : BaseBean()

package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

/** The phone operator's protocol, as the one-key login SDK reports it. */
data class OperatorInfoBean(
    val protocolName: String?,
    val protocolUrl: String?,
) : BaseBean()

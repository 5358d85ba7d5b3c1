package com.dz.business.base.recharge.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 充值提示：标题与正文；highLightList 中每项的文字在正文里高亮并可点击。
 */
data class RechargeTipBean(
    val title: String? = null,
    val content: String? = null,
    val highLightList: List<RechargeTipHighLightBean>? = null,
) : BaseBean()

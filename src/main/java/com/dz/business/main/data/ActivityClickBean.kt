/*
 * Holds the click result of a pendant activity.
 */
package com.dz.business.main.data

import com.dz.business.base.data.bean.BaseBean

data class ActivityClickBean(
    /**
     * 挂件活动点击结果（1-成功；非1-失败）
     */
    var isClickSuccess: Int?
) : BaseBean()

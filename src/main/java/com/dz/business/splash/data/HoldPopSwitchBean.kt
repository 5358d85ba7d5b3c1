/*
 * Data bean holding one integer field, xstc, as a BaseBean.
 */
package com.dz.business.splash.data

import com.dz.business.base.data.bean.BaseBean

data class HoldPopSwitchBean(
    /**
     * 挽留弹窗开关
     */
    val xstc:Int
): BaseBean()

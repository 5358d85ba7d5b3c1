/*
 * Describes one activity entry with its dates, image, status, countdown and user tactic info. Only
 * columnPosition can be reassigned after creation.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.UserTacticInfoBean

data class Activity(
    val action: String,
    val activityId: String,
    val countDown: Int,
    val endDate: String,
    val img: String,
    val otypeId: String,
    val otypeName: String,
    val startDate: String,
    val status: Int,
    val title: String,
    var columnPosition: String,
    val userTacticVo: UserTacticInfoBean,
) : BaseBean()

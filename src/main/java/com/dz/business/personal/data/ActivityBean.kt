/*
 * Holds a list of Activity entries as one bean.
 */
package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

data class ActivityBean(
    val activitys: List<Activity>
) : BaseBean()

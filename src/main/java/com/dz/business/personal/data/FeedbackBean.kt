package com.dz.business.personal.data

import com.dz.business.base.data.bean.BaseBean

/** The reply to a feedback (1016): status 1 when it was taken. */
data class FeedbackBean(
    val status: Int?
) : BaseBean()

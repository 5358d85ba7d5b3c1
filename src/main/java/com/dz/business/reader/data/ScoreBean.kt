package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of scoring a book (1314), with the [tips] to show. */
class ScoreBean(var status: Int? = null, var score: Int? = null, var tips: String? = null) : BaseBean()

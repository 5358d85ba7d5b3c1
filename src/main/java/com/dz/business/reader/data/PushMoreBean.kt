package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of asking for more chapters of a serial (1315). */
class PushMoreBean(var status: Int? = null, var pushMoreNum: Int? = null) : BaseBean()

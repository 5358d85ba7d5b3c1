package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseOperationBean

/** Answer of asking for more chapters of a serial (1315), with an operation to show after it, if any. */
class PushMoreBean(var status: Int? = null, var pushMoreNum: Int? = null, var operating: BaseOperationBean? = null) : BaseBean()

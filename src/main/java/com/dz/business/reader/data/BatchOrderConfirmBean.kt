package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of a batch order (1308): 1 when the chapters were bought. */
class BatchOrderConfirmBean(var status: Int? = null, var msg: String? = null, var amount: Int? = null, var award: Int? = null) : BaseBean()

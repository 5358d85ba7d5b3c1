package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the read time upload (1313). */
class UploadReadTimeResult(var status: Int? = null, var readSeconds: Int? = null) : BaseBean()

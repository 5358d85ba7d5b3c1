package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the progress upload (1302): whether the book is on the shelf. */
class ExitReaderUploadResult(var status: Int? = null, var onTheShelf: Int? = null) : BaseBean()

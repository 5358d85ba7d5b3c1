package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo

/** The book at the catalog's top. */
class CatalogBookInfo : BaseBookInfo()

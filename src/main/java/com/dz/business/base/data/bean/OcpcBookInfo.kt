package com.dz.business.base.data.bean

/**
 * 归因拉起的书籍，比基础书籍信息多一条在读人数文案。
 */
class OcpcBookInfo(
    var readNumTips: String? = null,
) : BaseBookInfo()

package com.dz.business.reader.data

import com.dz.business.base.data.bean.BaseBean

/** Answer of the widget report (1502). */
class WidgetReportData(var status: Int? = null, var code: Int? = null) : BaseBean()

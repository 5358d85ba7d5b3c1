/*
 * A response callback: when the payload code is 200, it records that the widget report started and
 * posts an unread count.
 */
package com.dz.business.reader.vm

import app.base.host.StateHost
import app.reader.kv.ReaderKv
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.reader.data.WidgetReportData

object WelfareWidgetReportHandler :
    (HttpResponseModel<WidgetReportData?>) -> Unit {
    override fun invoke(widgetReportData: HttpResponseModel<WidgetReportData?>) {
        // A null payload or any other code leaves both untouched.
        if (widgetReportData.data?.code == 200) {
            ReaderKv.setReportWidgetStart(true)
            StateHost.holder().unreadCount.post(21)
        }
    }
}

/*
 * Loads the activity list for a page and sends the outcome to activityListData and messageData,
 * with the page state set through the delegate. The isRefresh flag decides how the start and error
 * cases look. A first load shows the retry state at start and the error page on failure. A refresh
 * leaves the page alone at start and on failure keeps the content with the error message.
 */
package com.dz.business.personal.vm

import app.livedata.StateLiveData
import app.network.RequestHelper
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.data.Activity
import com.dz.business.personal.data.ActivityBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent

class ActivityCenterActivityVM : PageVM<RouteIntent>() {
    val activityListData = StateLiveData<List<Activity>>()
    val messageData = StateLiveData<String>()

    /**
     * 刷新数据
     */
    fun refreshData(isRefresh: Boolean) {
        val req = PersonalNetwork.getInstance().getDataExport()
        RequestHelper.onStart(req) {
            if (!isRefresh) {
                delegate.showRetry()
                delegate.post()
            }
        }
        RequestHelper.onResponse(req) { response: HttpResponseModel<ActivityBean> ->
            delegate.showCustom()
            delegate.post()
            // A response with no data sets the list to null rather than leaving the old list in
            // place.
            response.data?.let {
                val list = it.activitys
                activityListData.setValue(list)
            } ?: let {
                activityListData.setValue(null)
            }
        }
        RequestHelper.onError(req) { e: RequestException ->
            if (!isRefresh) {
                delegate.showError(e)
                delegate.post()
                // On a first load the message is cleared, because the error page already shows the
                // failure.
                messageData.setValue(null)
            } else {
                delegate.showCustom()
                delegate.post()
                messageData.setValue(e.message)
            }
        }
        req.execute()
    }
}

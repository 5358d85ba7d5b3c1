/*
 * Submits the user's reading preference and offers a 60-second throttle for callers. currentPrefer
 * is read from BaseKv.personReadPref once, when the view model is built, and is never updated
 * here. Every later comparison is therefore against that initial value. Success is reported
 * through preferUpdated, and failures become toastMessage only when isShowLoading is true.
 */
package com.dz.business.personal.vm

import android.content.Context
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.network.onEnd
import app.network.onError
import app.network.onResponse
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.personal.intent.ReadPreferIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.R
import com.dz.business.personal.data.UpdatePreferBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException

class ReadPreferActivityVM : PageVM<ReadPreferIntent>() {

    /**
     * 0 means the next throttle call always passes. This field is reset to 0 whenever a submit
     * ends.
     */
    var lastRequestTime: Long = 0
    private var currentPrefer: Int = BaseKv.personReadPref

    var preferUpdated = StateLiveData<Boolean>()
    var toastMessage = StateLiveData<String>()

    fun throttle(block: (Boolean) -> Unit) {
        // Example: with the last stamp at 1000 ms, a call at 61000 gives a difference of 60000,
        // which is not greater than 60000, so block(false) runs. A call at 61001 passes and moves
        // the stamp.
        if (System.currentTimeMillis() - lastRequestTime > 60 * 1000) {
            lastRequestTime = System.currentTimeMillis()
            block(true)
        } else {
            block(false)
        }
    }

    fun updateReadPrefer(context: Context, isShowLoading: Boolean, prefer: Int) {
        // An unchanged preference is reported as updated without a request, except when it is 0. A
        // preference of 0 is always submitted.
        if (currentPrefer == prefer && prefer != 0) {
            // 内容偏好没有发生变化时，无需提交
            preferUpdated.value = true
            return
        }
        val updatePreferRequest = PersonalNetwork.getInstance().getUserProfile()
        updatePreferRequest.withPersonalize("", prefer)
        updatePreferRequest.onResponse { response: HttpResponseModel<UpdatePreferBean> ->
            val data = response.data
            // Only status 1 counts as success. Null data or any other status is a failure, and
            // preferUpdated is never set to false.
            if (data != null && data.status == 1) {
                // 内容偏好提交成功
                preferUpdated.value = true
            } else {
                // 内容偏好提交失败，需要时显示提示
                if (isShowLoading) {
                    toastMessage.value = context.getString(R.string.personal_network_error)
                }
            }
        }.onError { e: RequestException ->
            if (isShowLoading) {
                toastMessage.value = e.message
            }
        }.onEnd {
            // Clearing the stamp here lets the next throttle call through right away, whatever the
            // 60-second window says.
            lastRequestTime = 0
        }.execute()
    }
}

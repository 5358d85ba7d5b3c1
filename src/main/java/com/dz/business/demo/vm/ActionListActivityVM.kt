/*
 * Publishes the result of a logout request to observers of statusResult. A success posts the
 * returned status, and a failure posts 0 and keeps the error text in errorMessage.
 */
package com.dz.business.demo.vm

import app.network.*
import app.livedata.StateLiveData
import com.dz.business.base.vm.PageVM
import com.dz.business.demo.network.DemoNetwork
import com.dz.foundation.router.RouteIntent

class ActionListActivityVM : PageVM<RouteIntent>() {
    val statusResult = StateLiveData<Int>()
    var errorMessage: String? = null

    fun logout() {
        DemoNetwork.api
            .logout()
            .onSuccess { response ->
                response.data?.status?.let {
                    // Nothing is posted when data or status is null, so observers see no change
                    // for such a success.
                    statusResult.value = it
                }
            }.onError {
                statusResult.value = 0
                errorMessage = it.message
            }.execute()
    }
}

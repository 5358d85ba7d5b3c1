/*
 * Fetches the user's balance and award, caches them in BaseKv and reports the outcome through
 * refreshResult and errorMessage. When a response carries data, or when the request fails, a
 * login-type event with value 1 is sent through UserStateStore. A response whose data is null
 * changes nothing and emits nothing.
 */
package com.dz.business.personal.vm

import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.network.onError
import app.network.onResponse
import app.user.login.UserStateStore
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.data.BalanceBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent

class MyAccountVM : PageVM<RouteIntent>() {

    val refreshResult = StateLiveData<Boolean>()

    var errorMessage = ""

    fun refreshAccountInfo() {
        PersonalNetwork.getInstance().getAboutUsInfo()
            .onResponse { response: HttpResponseModel<BalanceBean> ->
                val balanceBean = response.data
                if (balanceBean != null) {
                    // A missing amount or award is stored as -1, the same value the error path
                    // writes, so readers cannot tell a missing field from a failed request.
                    BaseKv.amount = balanceBean.amount ?: -1
                    BaseKv.award = balanceBean.award ?: -1
                    refreshResult.value = true
                    UserStateStore.get()
                        .observeLoginType()
                        .send(1)
                }
            }
            .onError { e: RequestException ->
                errorMessage = e.message ?: ""
                // errorMessage is assigned before refreshResult, so an observer reacting to false
                // already sees the message, or an empty string when the exception has none.
                refreshResult.value = false
                BaseKv.amount = -1
                BaseKv.award = -1
                UserStateStore.get()
                    .observeLoginType()
                    .send(1)
            }
            .execute()
    }
}

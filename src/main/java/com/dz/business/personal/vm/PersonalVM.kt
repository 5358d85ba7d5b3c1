/*
 * Loads the user's profile and config, copies parts of them into ConfigStore and PersonalKV, and
 * broadcasts the profile through UserStateStore. getUserInfo is the only request path, and refresh
 * runs it together with LoginModeVM.getLoginModes. The loading and loaded flags change only on a
 * response with data. On failure, loading changes only when fromRefresh is true.
 */
package com.dz.business.personal.vm

import app.common.util.ConfigStore
import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.network.onError
import app.network.onResponse
import app.personal.data.PersonalKV
import app.toast.ToastUtils
import app.user.login.UserStateStore
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.R
import com.dz.business.personal.data.PersonalUserInfoBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent

class PersonalVM : PageVM<RouteIntent>() {

    val loading = StateLiveData<Boolean>()
    val loaded = StateLiveData<Boolean>()

    fun getUserInfo(fromRefresh: Boolean = false) {
        PersonalNetwork.getInstance().getAvatarInfo()
            .onResponse { response: HttpResponseModel<PersonalUserInfoBean> ->
                response.data?.let { data ->
                    data.configVo?.let { configInfo ->
                        ConfigStore.helper.setConfigInfo(configInfo)
                    }
                    // subscribe is true only when the server value is exactly 1. A missing
                    // autoPayDesc becomes an empty string and a missing subscribeType becomes 0.
                    data.userInfoVo?.let { userInfo ->
                        PersonalKV.subscribe = userInfo.subscribe == 1
                        PersonalKV.autoPayDesc = userInfo.autoPayDesc ?: ""
                        PersonalKV.subscribeType = userInfo.subscribeType ?: 0
                        ConfigStore.helper.setUserInfo(userInfo)
                    }
                    // svipShow defaults to 1 when absent, unlike the other fields, which default
                    // to false, empty or 0.
                    PersonalKV.svipShow = data.svipShow ?: 1
                    loading.value = false
                    // The profile is broadcast even when userInfoVo is null, so observers can
                    // receive null here. loaded is set only after the broadcast.
                    UserStateStore.get()
                        .observeProfile()
                        .send(data.userInfoVo)
                    loaded.value = true
                }
            }
            .onError { _: RequestException ->
                BaseKv.amount = -1
                BaseKv.award = -1
                UserStateStore.get()
                    .observeProfile()
                    .send(null)
                // Without fromRefresh, a failure leaves loading untouched and shows no toast. The
                // cached amount and award are still reset to -1, and a null profile is still
                // broadcast.
                if (fromRefresh) {
                    loading.value = false
                    ToastUtils.showToastRes(R.string.personal_network_error)
                }
            }
            .execute()
    }

    fun refresh() {
        // This call uses the default fromRefresh of false, so a failed refresh neither clears
        // loading nor shows the network-error toast.
        getUserInfo()
        LoginModeVM.getLoginModes(null, null)
    }
}

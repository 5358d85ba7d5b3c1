/*
 * Requests an SMS verification code for a phone number and reports progress two ways: through
 * StateLiveData fields, and through a NetworkCallback bound to a lifecycle owner. verCodeType must
 * be set before getVerCode, because it is read when the request is built. Every callback call is
 * null-safe, so the request still runs when no callback is bound.
 */
package com.dz.business.personal.vm

import androidx.lifecycle.LifecycleOwner
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.device.Logger
import app.livedata.StateLiveData
import app.network.onError
import app.network.onResponse
import app.network.onStart
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.ComponentVM
import com.dz.business.personal.data.VerCodeBean
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.network.requester.RequestException

/**
 * 用于登录时获取验证码
 */
class PhoneVerifyCodeVM : ComponentVM(), EventSource<NetworkCallback> {

    /**
     * Passed to withPhone together with the phone number. It is 0 unless a caller changes it.
     */
    var verCodeType: Int = 0

    val sending = StateLiveData<Boolean>()
    val errorMessage = StateLiveData<String>()
    var verCodeResult = StateLiveData<HttpResponseModel<VerCodeBean>>()

    init {
        // Starts as false. Nothing else in this class writes it.
        sending.value = false
    }

    fun setEventVerCodeCallback(owner: LifecycleOwner, callback: NetworkCallback) =
        EventSource.EventCallbacks.bindCallback(this, owner, callback)

    fun getVerCode(number: String) {
        // The callback gets onComplete before the request starts and again on a response, so a
        // successful fetch reports completion twice.
        getCallback()?.onComplete()
        val verCodeRequest = PersonalNetwork.getInstance().getUpdatePrefer()
        verCodeRequest.withPhone(number, verCodeType)
        verCodeRequest.onStart {
            // When the request starts, onLoadingChanged is called with false, not true.
            getCallback()?.onLoadingChanged(false)
        }.onResponse { response: HttpResponseModel<VerCodeBean> ->
            Logger.d("login_ver_code", "获取验证码返回数据：${response.data}")
            verCodeResult.value = response
            getCallback()?.onComplete()
        }.onError { e: RequestException ->
            errorMessage.value = e.message
            // The error is passed on with false as the second argument. errorMessage was set just
            // before, so LiveData observers see it first.
            getCallback()?.onError(e, false)
        }.execute()
    }
}

/*
 * Sends a password and action code to the teenager-mode endpoint and reports the outcome on
 * resultLiveData as one of three integer codes. For the two failure codes, errorMessage holds the
 * server or exception text. The request itself never calls enableTeenagerMode or
 * disableTeenagerMode, so the stored mode flag changes only through those two methods.
 */
package com.dz.business.teenager.vm

import app.kv.data.BaseKv
import app.livedata.StateLiveData
import app.teenager.request.TeenagerApi
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent
import com.dz.business.base.vm.PageVM

/**
 * @description : 青少年模式密码页面ViewModel
 */
class TeenagerPasswordActivityVM : PageVM<TeenagerPasswordIntent>() {
    /** 成功 */
    val enabledValue = 0
    /** 失败 */
    val rejectedValue = 1
    /** 错误 */
    val errorValue = 2

    /** 错误信息 */
    var errorMessage: String? = null

    /** 结果数据 */
    val resultLiveData = StateLiveData<Int>()

    /** 开启青少年模式 */
    fun enableTeenagerMode() {
        // This only writes the stored flag, so the caller decides when to do so after a result
        // arrives.
        BaseKv.isYoungMode = 1
    }

    /** 关闭青少年模式 */
    fun disableTeenagerMode() {
        BaseKv.isYoungMode = 0
    }

    /** 请求修改青少年模式 */
    fun setTeenagerMode(password: String, action: Int) {
        // Callbacks are registered on the shared request object before execute(). Each callback
        // moves the page delegate to a state and posts it.
        TeenagerApi.api.passwordRequest.apply {
            withPasswordAndType(password, action)
            onSuccess {
                delegate.apply {
                    showCustom()
                    post()
                }
                val data = it.data
                // Only a present body with status 1 gives enabledValue. A null body or any other
                // status, e.g. 0, gives rejectedValue.
                if (data != null && data.status == 1) {
                    resultLiveData.value = enabledValue
                } else {
                    // errorMessage is written before the result value, so an observer reacting to
                    // the code reads the matching message.
                    errorMessage = it.data?.msg
                    resultLiveData.value = rejectedValue
                }
            }
            onError {
                delegate.apply {
                    showCustom()
                    post()
                }
                errorMessage = it.message
                resultLiveData.value = errorValue
            }
            onStart {
                delegate.apply {
                    showRetry()
                    post()
                }
            }
        }.execute()
    }
}

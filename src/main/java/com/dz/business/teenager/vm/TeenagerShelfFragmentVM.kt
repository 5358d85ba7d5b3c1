/*
 * Loads the teenager-mode shelf and publishes it on shelfLiveData. isRefresh picks the failure
 * handling: a first load shows page-level states, while a refresh keeps the current page and only
 * toasts the failure.
 */
package com.dz.business.teenager.vm

import app.livedata.StateLiveData
import app.teenager.request.TeenagerApi
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.toast.ToastUtils
import com.dz.business.base.vm.PageVM
import com.dz.business.teenager.data.ShelfBean
import com.dz.foundation.router.RouteIntent

/**
 * @description : 青少年模式书架
 */
class TeenagerShelfFragmentVM : PageVM<RouteIntent>() {
    /** 书架数据 */
    val shelfLiveData = StateLiveData<ShelfBean>()

    /**
     * 刷新书架
     */
    fun refreshShelfData(isRefresh: Boolean) {
        TeenagerApi.api.shelfRequest.apply {
            onStart {
                // A refresh keeps the current content, so the retry state is shown only for a
                // first load.
                if (!isRefresh) delegate.apply {
                    showRetry()
                    post()
                }
            }
            onSuccess {
                delegate.apply {
                    showCustom()
                    post()
                }
                shelfLiveData.value = it.data
            }
            onError {
                // A failure always publishes null, so observers must handle an empty shelf in both
                // modes.
                shelfLiveData.value = null
                if (isRefresh) ToastUtils.showToastIfNotEmpty(it.message)
                else delegate.apply {
                    showError(it)
                    post()
                }
            }
        }.execute()
    }
}

/*
 * Fetches recommendations for a book and posts a successful, non-empty result to pushMoreLiveData
 * for observers; errors only show a toast. Each call builds a new request, ties it to the
 * component's page id, registers its callbacks, then executes it.
 */
package com.dz.business.reader.vm

import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.ComponentVM
import com.dz.business.reader.data.PushMoreBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.foundation.network.requester.RequestException
import app.livedata.StateLiveData
import app.network.RequestHelper
import app.reader.request.PushMoreRequest
import app.toast.ToastUtils

class BookEndStatusCompVM: ComponentVM() {

    //推荐更多
    val pushMoreLiveData = StateLiveData<PushMoreBean>()

    /**
     * 请求推荐更多
     */
    fun requestPushMore(bookId: String?) {
        // A null book id sends no request and leaves the live data unchanged.
        if (bookId == null) return
        val request: PushMoreRequest = ReaderNetwork.instance.getPayInfo()
        RequestHelper.setPageId(request, pageId) // 记录网络请求关联的页面标识
        request.withBookId(bookId)
        RequestHelper.onStart(request) {
            // 设置请求开始的回调函数
        }
        RequestHelper.onResponse(request) { pushMoreResult: HttpResponseModel<PushMoreBean> ->
            // 设置请求成功的回调函数
            if (pushMoreResult.isSuccess() && pushMoreResult.data != null) {
                pushMoreLiveData.value = pushMoreResult.data
            }
        }
        RequestHelper.onError(request) { baseException: RequestException ->
            // 设置请求失败的回调函数
            ToastUtils.showToastIfNotEmpty(baseException.message)
        }
        RequestHelper.onEnd(request) {
            // 设置请求结束的回调函数
        }
        request.execute() // 执行网络请求
    }
}

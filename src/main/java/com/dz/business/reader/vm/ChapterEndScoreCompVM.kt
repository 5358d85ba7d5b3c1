/*
 * Sends a chapter score for an id and reports the outcome through scoreLiveData: the returned bean
 * on success, null on any failure. A new request is built per call, tied to the page id, given its
 * callbacks and then executed.
 */
package com.dz.business.reader.vm

import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.ComponentVM
import com.dz.business.reader.data.ScoreBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.foundation.network.requester.RequestException
import app.livedata.StateLiveData
import app.network.RequestHelper
import app.reader.request.ScoreRequest
import app.toast.ToastUtils

class ChapterEndScoreCompVM: ComponentVM() {

    val scoreLiveData = StateLiveData<ScoreBean>()

    fun requestScore(id: String?, score: Int?){
        // If either argument is missing, no request is sent and scoreLiveData is not updated.
        if (id == null || score == null){
            return
        }
        val request: ScoreRequest = ReaderNetwork.instance.getFreeChapterInfo()
        RequestHelper.setPageId(request, pageId) // 记录网络请求关联的页面标识
        request.withParams(id, score)
        RequestHelper.onStart(request) {
            // 设置请求开始的回调函数
        }
        RequestHelper.onResponse(request) { scoreResult: HttpResponseModel<ScoreBean> ->
            // 设置请求成功的回调函数
            // A failed answer or one without data posts null, so the stars can be tapped again.
            scoreLiveData.value = scoreResult.data.takeIf { scoreResult.isSuccess() }
        }
        RequestHelper.onError(request) { baseException: RequestException ->
            // 设置请求失败的回调函数
            scoreLiveData.value = null
            ToastUtils.showToastIfNotEmpty(baseException.message)
        }
        RequestHelper.onEnd(request) {
            // 设置请求结束的回调函数
        }
        request.execute() // 执行网络请求

    }

}

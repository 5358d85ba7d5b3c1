/*
 * Answers bridge calls from web pages under the name "Network". handle sends only the "request"
 * action to request and returns true for it, false for every other action. request parses the
 * call's params into a request description and builds a request from WebNetWork. It then replies
 * to the page asynchronously through the JsResult once that request succeeds or fails.
 */
package com.dz.business.web.jsh

import android.text.TextUtils
import app.jsbridge.api.JsHandler
import app.jsbridge.api.JsInvocation
import app.jsbridge.api.JsResult
import app.device.Logger
import app.network.RequestHelper
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.web.data.JSNetWorkRequestParam
import com.dz.business.web.network.WebNetWork
import com.google.gson.Gson

/**
 * 网络相关js交互
 */
class NetworkJSH : JsHandler {

    override fun getName(): String = "Network"


    override fun handle(jsInvokeRequest: JsInvocation, jsInvokeResponse: JsResult): Boolean {
        val ins = jsInvokeRequest
        var result = false
        when (ins.action) {
            "request" -> {
                request(ins, jsInvokeResponse)
                result = true
            }
            else -> {}
        }
        return result
    }

    /**
     * 发送请求
     */
    fun request(jsInvokeRequest: JsInvocation, jsInvokeResponse: JsResult) {
        val tmpParam = JSNetWorkRequestParam()
        val requestParam = tmpParam.parseJson(jsInvokeRequest.params)
        val request = WebNetWork.getInstance().getRequestBuilder()
            .apply {
                // The page's callNo, when present, becomes the request tag.
                requestParam.callNo?.let {
                    setTag(it)
                }
                // TextUtils.equals is case-sensitive, so "GET" or a null method also sends bodyStr
                // through setPath; only exactly "get" adds queryParams as parameters.
                if (!TextUtils.equals(requestParam.method, "get")) {
                    setPath(requestParam.bodyStr)
                } else {
                    addParams(requestParam.queryParams)
                }
            }
        // Both listeners are attached before execute runs. On success the page receives
        // originResponse, while the Gson JSON of the whole model is only logged.
        RequestHelper.onSuccess(request) { data: HttpResponseModel<*> ->
            val resJsonStr = Gson().toJson(data)
            Logger.i("tag", resJsonStr)
            val originRes = (if (data.originResponse == null) "" else data.originResponse) as String
            Logger.i("tag", originRes)
            jsInvokeResponse.respondSuccess(data.originResponse)
        }
        // Failures reach the page as the error's message text.
        RequestHelper.onError(request) { error ->
            jsInvokeResponse.respondError(error.message)
        }
        request.execute()
    }
}

/*
 * Defines an abstract base for one HTTP request: subclasses supply the headers, body, default url,
 * upload files and the parser, and this class drives the run. execute hands a callback to
 * doNetRequest, which resets the shared requester and scope, fires onStart, then on an IO
 * coroutine runs preRequest and sends GET, upload or POST by method. The callback parses the reply
 * and runs the interceptors, then reports through onResponseSuccess or onResponseError, which post
 * to Main and call endRequest. endRequest fires onEnd and then cancel, which unregisters the
 * request and cancels the scope. doSyncRequest follows the same sending path with a synchronous
 * requester and gathers the outcome into a RequestResult.
 */
package com.dz.foundation.network

import app.device.Logger
import app.params.ParamsHolder
import app.lib.core.network.RequestResult
import app.network.interceptor.BaseRequest
import app.network.interceptor.DataCallback
import network.okhttp.OkHttpRequest
import app.network.NetworkManager
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.network.requester.ResponseCodeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import java.lang.reflect.Type
import java.net.URLEncoder

/**
 * 数据请求类
 * */
abstract class DataRequest<T> : ParamsHolder {

    // 0: GET，2: 上传，其他: POST
    private var method = 1

    /**
     * Returned as-is by getParams for callers to fill; in this class it is read only by
     * appendParams, so it reaches the wire only for GET.
     */
    private val params = mutableMapOf<String, Any>()

    private var encoding = ""

    /**
     * 自定义网络请求封装接口
     */
    private val requester: BaseRequest = OkHttpRequest()

    var onStart: (() -> Unit)? = null
    var onSuccess: ((data: T) -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    var onError: ((error: RequestException) -> Unit)? = null

    /**
     * 请求标记
     */
    private var tag: String? = null

    /**
     * 任务Scope
     * */
    private var scope: CoroutineScope = MainScope()

    /**
     * 返回数据类型
     * */
    private var responseType: Type? = null

    /**
     * 请求前的预处理任务（做一些异步任务）
     * 注意（不要在挂起函数中做长时间的耗时任务，会阻塞请求，要注意控制并发）
     * */
    private var preRequest: (suspend (request: DataRequest<*>) -> Unit)? = null
    private var url: String? = null

    abstract fun getHeaders(): Map<String, String>

    /**
     * POST方法请求时，请求体Body数据
     * GET方法时，该返回值无效
     * */
    abstract fun getBody(): String?

    /**
     * 默认url，有时使用的url不一致，url可被覆盖
     * */
    abstract fun getDefaultUrl(): String

    @Throws(JSONException::class)
    abstract fun parseResponse(response: String): T

    /**
     * 子类可覆盖这方法，处理请求成功
     *
     * @param model 解析后的响应数据
     */
    @Throws(ResponseCodeException::class)
    open fun onResponseSuccess(model: T) {
        // An exception thrown by an override reaches the catch in execute's callback and is
        // reported through onError instead.
        scope.launch(Dispatchers.Main) {
            onSuccess?.invoke(model)
            endRequest()
        }
    }

    /**
     * 子类可覆盖这方法，处理请求失败
     *
     * @param e 错误
     */
    open fun onResponseError(e: Throwable) {
        scope.launch(Dispatchers.Main) {
            onError?.invoke(RequestException(e, this@DataRequest))
            endRequest()
        }
    }

    fun cancel() {
        // Undoes the registration made in startRequest and drops all pending launches on the
        // current scope, including onSuccess and onEnd.
        NetworkManager.removeRequest(this)
        scope.cancel()
    }

    fun setEncoding(encoding: String) {
        this.encoding = encoding
    }

    fun getEncoding(): String {
        return this.encoding
    }

    fun setMethod(method: Int): DataRequest<T> {
        this.method = method
        return this
    }

    /**
     * 多文件上传接口
     *
     * @return 文件路径集合
     */
    abstract val files: ArrayList<String>

    /** Names the request, so the requests of one name can be cancelled together. */
    fun tag(name: String?): DataRequest<T> {
        // Writes the name into encoding, with null stored as an empty string; tag is left
        // untouched.
        setEncoding(name ?: "")
        return this
    }

    fun setTag(tag: String?): DataRequest<T> {
        this.tag = tag
        return this
    }

    fun getTag(): String? {
        return tag
    }

    /**
     * 设置返回对象类型
     * */
    fun setResponseType(responseType: Type) {
        this.responseType = responseType
    }

    fun getResponseType(): Type? {
        return responseType
    }

    fun setPreRequest(preRequest: (suspend (request: DataRequest<*>) -> Unit)?) {
        this.preRequest = preRequest
    }

    fun getPreRequest(): (suspend (request: DataRequest<*>) -> Unit)? {
        return preRequest
    }

    fun setUrl(url: String): DataRequest<T> {
        this.url = url
        return this
    }

    /**
     * 获取请求地址
     * */
    fun getUrl(): String {
        // A null or blank override falls back to getDefaultUrl, so setUrl("") does not clear it.
        return if (url.isNullOrBlank()) {
            getDefaultUrl()
        } else {
            url!!
        }
    }

    override fun getParams() = this.params

    /**
     * Get方法参数拼接到url末尾
     * */
    fun appendParams(url: String): String {
        // Example: "h/a" with params a=1 and b="x y" gives "h/a?a=1&b=x+y&", keeping the trailing
        // '&'. When the url already contains '?', the pairs are appended right after it with no
        // separator added.
        var baseUrl = url
        try {
            val result = StringBuilder()
            for (key in getParams().keys) {
                result.append(
                    (key + "="
                            + URLEncoder.encode(getParams()[key].toString(), "UTF-8") + "&")
                )
            }
            //解决url包含？的问题
            if (!baseUrl.contains("?")) {
                baseUrl += "?"
            }
            baseUrl += result
        } catch (e: Exception) {
            // 忽略异常，返回当前地址
        }
        // On an exception the url is returned as it stood when the failure happened.
        return baseUrl
    }

    /**
     * ended is reset by doNetRequest, so endRequest and abort act at most once per run of execute.
     */
    private var ended = false

    fun abort() {
        // A finished run is not touched again, so a late abort cannot fire onEnd twice.
        if (ended) return
        requester.cancel()
        endRequest()
    }

    fun doNetRequest(callback: DataCallback) {
        // Both the old requester and the old scope are cancelled first, so replies or posts still
        // pending from an earlier run cannot reach this one.
        requester.cancel()
        scope.cancel()
        scope = MainScope()
        // Must be reset here, or endRequest would stay a no-op after the first completed run.
        ended = false
        startRequest()
        scope.launch(Dispatchers.IO) {
            preRequest?.invoke(this@DataRequest)
            val url = getUrl()
            val headers = getHeaders()
            val body = getBody()
            requester.setListener(callback)
            requester.setSynchronous(false)
            when (method) {
                0 -> {
                    requester.get(appendParams(url), headers, encoding)
                }

                2 -> {
                    requester.upload(url, headers, files, encoding)
                }

                else -> {
                    requester.post2(url, headers, body, encoding)
                }
            }
        }
    }

    /**
     * The flag is set before posting, so if success, error and abort race, only the first caller
     * schedules onEnd.
     */
    fun endRequest() {
        if (ended) return
        ended = true
        scope.launch(Dispatchers.Main) {
            //执行结束回调
            onEnd?.invoke()
            // Cancelling the scope here is the coroutine's last step, so nothing later runs on
            // this scope.
            this@DataRequest.cancel()
        }
    }

    fun startRequest() {
        scope.launch(Dispatchers.Main) {
            //执行开始回调
            onStart?.invoke()
            // Registration happens asynchronously on Main, after onStart returns.
            NetworkManager.addRequest(this@DataRequest)
        }
    }

    /** Sends the request again, e.g. for a retry after an error. */
    fun doRequest() = execute()

    fun enqueue() = execute()

    /**
     * 异步请求
     * */
    fun execute() {
        doNetRequest(object : DataCallback {

            override fun onError(e: Throwable) {
                Logger.logThrowable(e)
                onResponseError(e)
            }

            override fun onSuccess(json: String?) {
                if (json.isNullOrBlank()) {
                    onError(Exception("响应数据为空"))
                    return
                }
                try {
                    val data = parseResponse(json)
                    val intercept = NetworkManager.runInterceptors(this@DataRequest, data)
                    // When an interceptor claims the data, neither success nor error is reported
                    // from here, so endRequest is not reached on this path.
                    if (intercept) return
                    onResponseSuccess(data)
                } catch (error: Exception) {
                    onError(error)
                }
            }
        })
    }

    /**
     * 同步请求
     * */
    suspend fun doSyncRequest(): RequestResult<T> {
        // Filled by the callback below and returned once the requester call comes back.
        val result = RequestResult<T>()
        val callback = object : DataCallback {

            override fun onError(e: Throwable) {
                result.error(RequestException(e, this@DataRequest))
            }

            override fun onSuccess(json: String?) {
                if (json.isNullOrBlank()) {
                    onError(Exception("响应数据为空"))
                    return
                }
                try {
                    val data = parseResponse(json)
                    val intercept = NetworkManager.runInterceptors(this@DataRequest, data)
                    // An intercepted reply leaves result with neither success nor error set.
                    if (intercept) return
                    result.success(data)
                } catch (e: Throwable) {
                    onError(e)
                }
            }
        }

        // Unlike doNetRequest, this path neither replaces the scope nor resets ended, and
        // preRequest runs in the caller's coroutine.
        requester.cancel()
        startRequest()
        preRequest?.invoke(this@DataRequest)
        val url = getUrl()
        val headers = getHeaders()
        val body = getBody()
        requester.setListener(callback)
        requester.setSynchronous(true)
        when (method) {
            0 -> {
                requester.get(appendParams(url), headers, encoding)
            }

            2 -> {
                requester.upload(url, headers, files, encoding)
            }

            else -> {
                requester.post2(url, headers, body, encoding)
            }
        }
        return result
    }
}

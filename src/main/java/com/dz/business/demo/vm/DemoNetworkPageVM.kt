/*
 * Shows several ways of calling the demo API and turns most results into a DemoBean on
 * responseResult, while logText builds a timestamped trace for one request. Callback-style
 * requests are chains of start, success, error and end handlers that run only after execute()
 * sends them. Coroutine-style requests run on the IO dispatcher with awaitResult() and switch to
 * Main before posting. Callback failures go through the shared handleError extension, so errors
 * and data reach observers on the same LiveData.
 */
package com.dz.business.demo.vm

import app.network.*
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.demo.data.DemoBean
import app.livedata.StateLiveData
import com.dz.business.base.vm.PageVM
import com.dz.business.demo.network.DemoNetwork
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.router.RouteIntent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DemoNetworkPageVM : PageVM<RouteIntent>() {
    val responseResult = StateLiveData<DemoBean>()
    val logText = MutableLiveData<String>()

    /**
     * Wraps the exception message, which may be null, in a DemoBean. Observers cannot tell a
     * failure from a success by type alone.
     */
    private fun RequestException.handleError() {
        val result = DemoBean().apply {
            value = this@handleError.message
        }
        responseResult.value = result
    }

    fun doGetRequest() {
        DemoNetwork.api
            .fetchBaiduPage()
            .tag("demoDataRequest") //tag非必须字段，可用于区分请求和销毁该请求,
            .onStart {
                // 如果需要在请求开始的时候做一些处理，例如loading状态设置为true，那么就在这里设置。如果没有不需要写该函数和内容
            }
            .onSuccess { response ->
                // response内的数据格式见接口文档
                responseResult.value = response.data
            }
            .onError { error ->
                // error 的数据结构见network文档，
                error.handleError()
            }
            .onEnd {
                //如果需要在请求结束的时候做一些处理，例如loading状态设置为false，那么就在这里设置。如果没有不需要写该函数和内容
            }
            .execute() // 请求发送
    }

    fun doSyncRequest() {
        viewModelScope.launch(Dispatchers.IO) {
            // The two lookups run one after the other: the second starts only after the first
            // awaitResult() returns inside this coroutine.
            val response1 = DemoNetwork.api
                .queryOpenData()
                .apply { setQuery("203.0.113.1") }
                .awaitResult()
            val response2 = DemoNetwork.api
                .queryOpenData()
                .apply { setQuery("203.0.113.2") }
                .awaitResult()

            // Posting moves to Main because the enclosing coroutine runs on IO. As a child launch,
            // it is cancelled along with viewModelScope.
            launch(Dispatchers.Main) {
                val responseResult = DemoBean().apply {
                    // A null anywhere along either chain prints as the text null, for example
                    // "ip1= null" when the first lookup returned nothing.
                    value = "ip1= ${response1?.response?.data?.get(0)} \n ip2=${response2?.response?.data?.get(0)}"
                }
                // The qualified this is needed because the local val shadows the property of the
                // same name.
                this@DemoNetworkPageVM.responseResult.value = responseResult
            }

        }
    }

    fun doQueryIp() {
        //异步接口
        DemoNetwork.api
            .queryOpenData()
            .apply { setQuery("203.0.113.2") }
            .tag("demoDataRequest") //tag非必须字段，可用于区分请求和销毁该请求,
            .onStart {
                // This assignment replaces the log rather than appending to it, so each doQueryIp
                // call starts a fresh trace that the later callbacks append to.
                logText.value = "${Date().toLocaleString()} onStart "+"\n"
            }
            .onSuccess { response ->
                logText.value = "${logText.value}${Date().toLocaleString()} onResponse"+"\n"

                val responseResult = DemoBean().apply {
                    // toString() on a null element or null data gives the string "null", so a bean
                    // is still posted.
                    value = response.data?.get(0).toString()
                }
                this@DemoNetworkPageVM.responseResult.value = responseResult
            }
            .onError { error ->
                error.handleError()
                // The error bean is posted before the log line, so responseResult observers are
                // notified first.
                logText.value = "${logText.value}${Date().toLocaleString()} onError"+"\n"
            }
            .onEnd {
                logText.value = "${logText.value}${Date().toLocaleString()} onEnd"+"\n"
            }
            .execute() // 必须执行的函数
    }

    /**
     * The request is tagged with this page's pageId rather than a fixed string. Only bookCacheVO's
     * text is published, and it is null if any link is missing.
     */
    fun requestBookInfo(bookId: String) {
        DemoNetwork.api
            .queryAppConfig()
            .apply { setBookId(bookId) }
            .tag(pageId)
            .onSuccess { response ->
                val responseResult = DemoBean().apply {
                    value = response.data?.bookCacheVO?.text
                }
                this@DemoNetworkPageVM.responseResult.value = responseResult
            }
            .onError { error ->
              //错误回调
                error.handleError()
            }
            .execute() // 必须执行的函数
    }

    /**
     * Sends the same request as requestBookInfo on IO, but the awaited result is discarded.
     * Nothing reaches responseResult or handleError.
     */
    fun requestBookInfoSync(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            DemoNetwork.api
                .queryAppConfig()
                .apply { setBookId(bookId) }
                .tag(pageId)
                .awaitResult()
        }
    }


    fun requestData() {
        DemoNetwork.api
            .fetchBaiduIndex()
            .apply {
                // Both parameters are set on the request before it is tagged and executed. The
                // rest follows doGetRequest, posting response.data directly.
                setParam1("value1")
                setParam2("value2")
            }
            .tag("demoDataRequest") //tag非必须字段，可用于区分请求和销毁该请求,
            .onStart {
                // 如果需要在请求开始的时候做一些处理，例如loading状态设置为true，那么就在这里设置。如果没有不需要写该函数和内容
            }
            .onSuccess { response ->
                // response内的数据格式见接口文档
                responseResult.value = response.data
            }
            .onError { error ->
                // error 的数据结构见network文档，
                error.handleError()
            }
            .onEnd {
                //如果需要在请求结束的时候做一些处理，例如loading状态设置为false，那么就在这里设置。如果没有不需要写该函数和内容
            }
            .execute() // 请求发送
    }
}

/*
 * Builds JavaScript calls and runs them in a WebView from any thread. callJsFunction turns a
 * method name and string arguments into a javascript: URL. callWebViewJsUri moves the call onto
 * the main thread when needed. evaluateJs runs it with evaluateJavascript on API 19 and up, or
 * with loadUrl below that.
 */
package com.dz.business.base.ui.web

import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.dz.foundation.base.manager.task.TaskManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class WebViewJsUtils {
    companion object {

        @JvmStatic fun callJsFunction(webView: WebView?, methodName: String, vararg param: String) {
            if (webView == null || TextUtils.isEmpty(methodName)) {
                return
            }
            // Each argument is escaped, wrapped in single quotes and joined by commas. For name f
            // and params a and b'c, the result is javascript:f('a','b\'c').
            val paramBuffer =
                if (param.isNotEmpty()) StringBuilder("'${escapeJs(param[0])}'") else StringBuilder()
            for (i in 1 until param.size) {
                paramBuffer.append(",'").append(escapeJs(param[i])).append("'")
            }
            val js = "javascript:${methodName}($paramBuffer)"
            callWebViewJsUri(webView, js)
        }


        fun callWebViewJsUri(webView: WebView?, js: String?) {
            try {
                if (webView == null || TextUtils.isEmpty(js)) return
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Calls from other threads are posted to the main thread and run later, not
                    // before this method returns.
                    TaskManager.runOnMainThread {
                        evaluateJs(webView, js)
                    }
                } else {
                    evaluateJs(webView, js)
                }
            } catch (e: Throwable) {
                // Any error is printed and swallowed, so callers never see a failure.
                e.printStackTrace()
            }
        }

        private fun evaluateJs(webView: WebView, js: String?) {
            if (js == null) return
            if (Build.VERSION.SDK_INT >= 19) {
                // 执行结果不处理
                webView.evaluateJavascript(js) { }
            } else {
                webView.loadUrl(js)
                SensorsDataAutoTrackHelper.loadUrl2(webView, js)
            }
        }

        // 转义参数，避免破坏单引号包裹的 JS 字符串
        private fun escapeJs(value: String): String {
            return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        }
    }


}

/*
 * Keeps one shared stack of DzWebView instances and hands them out through obtainWebView. Each
 * view is built on a MutableContextWrapper around the application context. This lets the
 * requesting caller's context be swapped in as the view's base each time a view is handed out.
 */
package com.dz.business.base.ui.web

import android.content.Context
import android.content.MutableContextWrapper
import app.device.Logger
import com.dz.foundation.base.module.AppModule
import java.util.Stack

class WebPool {


    companion object {
        // Its getter must not take getInstance()'s JVM name.
        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebPool()
        }

        fun getInstance(): WebPool {
            return instance
        }
    }

    private val pool = Stack<DzWebView>()


    /**
     * 创建 WebView 对象
     */
    private fun createWebView(): DzWebView {
        // The application context is only the first base here, because obtainWebView replaces it
        // right away.
        return DzWebView(MutableContextWrapper(AppModule.INSTANCE.application))
    }

    /**
     *  取出对应 webView, 没有则创建
     */
    fun obtainWebView(context: Context): DzWebView {
        val webView: DzWebView
        if (pool.isEmpty()) {
            Logger.instance.debug("mWebPool", "获取：复用池为空，新建WebView")
            webView = createWebView()
            (webView.context as MutableContextWrapper).setBaseContext(context)
        } else {
            Logger.instance.debug("mWebPool", "获取：复用池个数:${pool.size}, 复用WebView")
            // pop hands out the most recently pushed view first.
            webView = pool.pop()
            (webView.context as MutableContextWrapper).setBaseContext(context)
        }
        return webView
    }


}

/*
 * Exposes the web page route as an interface whose single shared instance is a proxy built by
 * Router on first access. getInstance, getRouter, get, getInst and instance all return that same
 * object.
 */
package com.dz.business.base.web

import com.dz.business.base.web.intent.WebViewIntent
import com.dz.foundation.router.IModuleRouter
import router.Router
import app.annotation.Describe

interface WebMR : IModuleRouter {
    @Describe("web")
    fun webViewPage(): WebViewIntent

    companion object {
        const val WEB = "web"
        fun getInstance(): WebMR {
            return getRouter()
        }

        fun getRouter() = lazyInstance

        // Callers reach the router under these names too.
        fun get(): WebMR = lazyInstance
        fun getInst(): WebMR = lazyInstance
        @get:JvmName("instance") val instance: WebMR get() = lazyInstance

        private val lazyInstance: WebMR by lazy {
            Router.getInstance().createModuleProxy(WebMR::class.java)
        }
    }
}

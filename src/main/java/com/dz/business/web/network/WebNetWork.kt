/*
 * Holds one lazily created, shared WebNetWork API object built by NetworkManager.createApi;
 * getInstance creates it on first call and returns that same object afterwards.
 */
package com.dz.business.web.network

import app.network.request.ApiRequest
import app.network.ApiProvider
import app.network.NetworkManager

interface WebNetWork : ApiProvider {
    companion object {
        private val instance: Lazy<WebNetWork> = lazy {
            NetworkManager.createApi(
                WebNetWork::class.java
            )
        }

        fun getInstance() = instance.value
    }

    fun getRequestBuilder(): ApiRequest
}

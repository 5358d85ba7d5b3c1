/*
 * Declares the demo request endpoints as an ApiProvider interface whose implementation comes from
 * NetworkManager.createApi. Callers reach one shared implementation through instance, get() or
 * api.
 */
package com.dz.business.demo.network

import app.domain.BaseDataRequest
import app.demo.data.DemoBean
import business.demo.network.BookRequest
import business.demo.network.IpRequest
import business.demo.network.LogoutRequest
import business.demo.network.ParamRequest
import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode
import app.network.annotation.Post
import app.network.annotation.Tag
import com.dz.business.base.network.HttpResponseModel

interface DemoNetwork : ApiProvider {
    @Post
    @Tag("http://opendata.baidu.com/api.php")
    fun queryOpenData(): IpRequest

    @ApiCode("1008")
    fun logout(): LogoutRequest

    @ApiCode("1301")
    fun queryAppConfig(): BookRequest

    @Tag("https://www.baidu.com")
    fun fetchBaiduIndex(): ParamRequest

    @Post
    @Tag("https://www.baidu.com")
    fun fetchBaiduPage(): BaseDataRequest<HttpResponseModel<DemoBean>>


    companion object {
        // The lazy delegate builds the implementation the first time any of the three accessors is
        // used and reuses it afterwards. Kotlin's default lazy mode synchronizes that first build
        // across threads.
        val instance by lazy { NetworkManager.createApi(DemoNetwork::class.java) }

        fun get(): DemoNetwork = instance

        val api: DemoNetwork get() = instance
    }
}

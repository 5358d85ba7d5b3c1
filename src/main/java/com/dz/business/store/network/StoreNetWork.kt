/*
 * Declares store endpoints: each method is tagged with an ApiCode and returns a request object for
 * that call. NetworkManager.createApi builds the implementation from this interface, and the
 * companion exposes one shared instance.
 */
package com.dz.business.store.network

import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode
import store.request.ChannelIdRequest
import store.request.ChannelRequest
import store.request.CommonListRequest
import store.request.PersonalStoreRequest
import store.request.StoreRankRequest
import store.request.StoreRequest
import store.request.TagRankRequest
import store.request.UpReportTaskRequest

interface StoreNetWork : ApiProvider {

    @ApiCode("1103")
    fun getTopList(): PersonalStoreRequest

    @ApiCode("1104")
    fun getBannerList(): StoreRequest

    @ApiCode("1118")
    fun commonChannel(): ChannelRequest

    @ApiCode("1106")
    fun getRecommendList(): CommonListRequest

    @ApiCode("1110")
    fun getCategoryList(): StoreRankRequest

    @ApiCode("1502")
    fun getRankConfig(): UpReportTaskRequest

    @ApiCode("1105")
    fun getChannelList(): ChannelIdRequest

    @ApiCode("1116")
    fun tagRank(): TagRankRequest

    companion object {

        /**
         * Created lazily on first access and then reused; get() returns this same instance.
         */
        val instance: StoreNetWork by lazy { NetworkManager.createApi(StoreNetWork::class.java) }

        fun get(): StoreNetWork = instance

    }

}

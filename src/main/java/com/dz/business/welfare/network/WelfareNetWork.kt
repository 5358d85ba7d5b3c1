/*
 * Declares a lazily created network API whose implementation NetworkManager.createApi builds from
 * this interface. Each method is tagged with an @ApiCode string and returns a request object for
 * callers to configure and send.
 */
package com.dz.business.welfare.network

import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode
import app.welfare.request.WelfareActionRequest
import app.welfare.request.WelfareBookRequest
import app.welfare.request.WelfareDataRequest
import app.welfare.request.WelfareReportRequest

interface WelfareNetWork : ApiProvider {
    companion object {
        /**
         * by lazy builds the implementation once, on first access, with synchronized
         * initialization by default; get() returns that same object.
         */
        val instance: WelfareNetWork by lazy {
            NetworkManager.createApi(WelfareNetWork::class.java)
        }

        fun get(): WelfareNetWork = instance
    }

    @ApiCode("1150")
    fun getActivityConfig(): WelfareBookRequest

    @ApiCode("1502")
    fun getSignConfig(): WelfareReportRequest

    @ApiCode("1501")
    fun getDailyTasks(): WelfareDataRequest

    @ApiCode("1503")
    fun getPendantConfig(): WelfareActionRequest
}

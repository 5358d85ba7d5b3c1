package com.dz.business.base.network

import app.domain.OcpcRequest
import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode

/**
 * 基础业务层接口
 */
interface BBaseNetWork : ApiProvider {
    companion object {
        /** Built once, on first access, and shared by every caller. */
        val instance: BBaseNetWork by lazy {
            NetworkManager.createApi(BBaseNetWork::class.java)
        }
    }

    /**
     * 归因补偿请求（OCPCManager 轮询）。The code number is not known from the sources beside
     * this file and must be checked against the server's list.
     */
    @ApiCode("1006")
    fun createOcpcRequest(): OcpcRequest
}

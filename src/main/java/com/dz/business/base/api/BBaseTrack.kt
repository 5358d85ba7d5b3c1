/*
 * Declares a tracking service looked up once from ServiceRegistry and cached lazily. `get()` and
 * `instanceOrNull()` return that same instance, which is null when no implementation is
 * registered.
 */
package com.dz.business.base.api

import com.dz.business.base.data.bean.UserInfo
import app.service.ServiceRegistry
import app.ui.marker.BaseMarker

interface BBaseTrack : BaseMarker {
    fun reportPageEvent(tag: String?)
    fun setUserInfo(info: UserInfo)
    fun setChannel(channel: String?)
    fun getChannel(): String
    fun getUserId(): String

    companion object COMPANION {
        val instance: BBaseTrack? by lazy {
            ServiceRegistry.getService(BBaseTrack::class.java)
        }

        fun get(): BBaseTrack? = instance

        // Kotlin pages ask for it by this name.
        @JvmName("instanceOrNull") fun getInstance(): BBaseTrack? = instance
    }
}

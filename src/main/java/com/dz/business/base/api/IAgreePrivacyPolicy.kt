/*
 * Declares the privacy-consent check, resolved lazily and once from ServiceRegistry; `get()` may
 * return null, so callers must null-check before `isAgreed()`.
 */
package com.dz.business.base.api

import app.service.ServiceRegistry
import app.ui.marker.BaseMarker

interface IAgreePrivacyPolicy : BaseMarker {
    fun isAgreed(): Boolean

    companion object COMPANION {
        val instance: IAgreePrivacyPolicy? by lazy {
            ServiceRegistry.getService(IAgreePrivacyPolicy::class.java)
        }

        fun get(): IAgreePrivacyPolicy? = instance
    }
}

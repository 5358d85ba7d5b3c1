/*
 * Holds one lazily resolved RouteCallbackEvent, looked up through RouteCallbackEventProvider on
 * first access; get() and instance return it.
 */
package com.dz.platform.common.router

import app.component.ComponentLookup
import app.component.LiveValue
import app.router.CallbackResult

interface RouteCallbackEvent : ComponentLookup {
  companion object {
    private val lazyInstance = lazy(RouteCallbackEventProvider)

    val instance by lazyInstance

    fun get(): RouteCallbackEvent = instance
  }
  
  fun callback(): LiveValue<CallbackResult?>
}

package com.dz.platform.common.router

import base.lib.module.bus.ComponentLookup
import base.lib.module.bus.LiveValue
import app.router.CallbackResult

interface RouteCallbackEvent : ComponentLookup {
  companion object {
    /**
     * The provider runs once, on first access, under lazy's default synchronized mode.
     */
    private val lazyInstance = lazy(RouteCallbackEventProvider)

    val instance by lazyInstance

    fun get(): RouteCallbackEvent = instance
  }
  
  fun callback(): LiveValue<CallbackResult?>
}

/*
 * Fetches the RouteCallbackEvent registered in ComponentRegistry and casts it; used as lazy
 * initializer for RouteCallbackEvent.instance.
 */
package com.dz.platform.common.router

import app.component.ComponentRegistry

/**
 * Looks up the registered RouteCallbackEvent instance.
 */
internal object RouteCallbackEventProvider : () -> RouteCallbackEvent {
  override fun invoke(): RouteCallbackEvent =
    ComponentRegistry.of(RouteCallbackEvent::class.java) as RouteCallbackEvent
}

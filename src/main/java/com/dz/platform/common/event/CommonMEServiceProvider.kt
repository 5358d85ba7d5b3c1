package com.dz.platform.common.event

import app.component.ComponentRegistry
import app.ui.service.BaseService

/**
 * Looks up the registered BaseService instance.
 */
internal object CommonMEServiceProvider : () -> BaseService {
  /**
   * The cast throws if the registry returns null or another type.
   */
  override fun invoke(): BaseService = ComponentRegistry.of(BaseService::class.java) as BaseService
}

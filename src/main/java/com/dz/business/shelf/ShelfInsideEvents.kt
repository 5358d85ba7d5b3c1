/*
 * Holds two observable shelf values, the whole shelf bean and a single book's info; the one
 * instance comes from the component registry on first access.
 */
package com.dz.business.shelf

import app.component.ComponentLookup
import app.component.ComponentRegistry
import app.component.LiveValue
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo

interface ShelfInsideEvents : ComponentLookup {
    val shelfBeanEvent: LiveValue<ShelfBean>
    val shelfBookInfoEvent: LiveValue<ShelfBookInfo>

    companion object {
        fun getLazyInstance(): ShelfInsideEvents {
            return instance
        }

        val instance: ShelfInsideEvents
            get() = lazyInstance.value

        // Resolved once, so instance and getLazyInstance always return the same object.
        private val lazyInstance: Lazy<ShelfInsideEvents> = lazy {
            ComponentRegistry.of(
                ShelfInsideEvents::class.java) as ShelfInsideEvents
        }
    }
}

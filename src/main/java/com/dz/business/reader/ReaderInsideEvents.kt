/*
 * Declares the reader's internal event channels as LiveValue getters, one per payload type, with
 * the implementation resolved through the component registry.
 */
package com.dz.business.reader

import app.component.ComponentLookup
import app.component.ComponentRegistry
import app.component.LiveValue
import com.dz.business.reader.data.OrderPageVo
import reader.xo.base.XoFile

/**
 *
 * 内部事件，仅供阅读器内部module间使用
 */
interface ReaderInsideEvents : ComponentLookup {
    fun getOrderPageEvent(): LiveValue<OrderPageVo>

    /**
     * 功能：默认xo book状态更新
     */
    fun getXoFileEvent(): LiveValue<XoFile>

    fun getStringEvent(): LiveValue<String>

    fun getBooleanEvent(): LiveValue<Boolean>

    fun getAnyEvent(): LiveValue<*>

    companion object {
        // Looked up once on first access and then cached; the cast throws if the registry returns
        // another type.
        val instance: ReaderInsideEvents by lazy {
            ComponentRegistry.of(ReaderInsideEvents::class.java) as ReaderInsideEvents
        }

        fun get(): ReaderInsideEvents = instance
    }
}

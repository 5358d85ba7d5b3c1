/*
 * A static entry point that lets Java code set one event property through EventParamUtils.
 */
package app.base.lib.track.event

import app.track.event.EventParamUtils

/** 事件属性写入（Java 调用入口） */
object TrackEventExt {

    @JvmStatic
    fun put(event: BaseTrackEvent, key: String, value: Any?) = EventParamUtils.put(event, key, value)
}

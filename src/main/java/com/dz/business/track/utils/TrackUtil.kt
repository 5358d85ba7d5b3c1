package com.dz.business.track.utils

import app.base.lib.track.event.BaseTrackEvent
import app.track.event.EventParamUtils

/**
 * 埋点事件属性的写入。
 */
object TrackUtil {

    /** 写入一个事件属性；null 值不写入 */
    @JvmStatic
    fun addParam(event: BaseTrackEvent, key: String, value: Any?) = EventParamUtils.put(event, key, value)
}

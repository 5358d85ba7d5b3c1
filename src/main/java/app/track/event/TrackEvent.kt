package app.track.event

import org.json.JSONObject

/**
 * 埋点事件：事件入口接口（由 TrackEventManager 代理）与它创建的事件对象都属于此类型。
 */
interface TrackEvent {

    /** 事件名称，未设置时为 null */
    fun eventName(): String?

    /** 上报用的事件参数 */
    fun toTrackJson(): JSONObject
}

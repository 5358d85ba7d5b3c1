package app.track.event

import app.base.lib.track.event.BaseTrackEvent

/**
 * 事件参数工具：写入事件名称与事件属性。
 */
object EventParamUtils {

    @JvmStatic
    fun setEventName(event: BaseTrackEvent, eventName: String) {
        event.eventName = eventName
    }

    /** The same as [put], under the names the reader's order dialogs call. */
    @JvmStatic
    fun addParam(event: BaseTrackEvent, key: String, value: Any?) = put(event, key, value)

    @JvmStatic
    fun putParam(event: BaseTrackEvent, key: String, value: Any?) = put(event, key, value)

    /** null 值不写入 */
    @JvmStatic
    fun put(event: BaseTrackEvent, key: String, value: Any?) {
        if (value != null) {
            event.properties[key] = value
        }
    }
}

/*
 * Holds an event's name and its property map. track, send and report all go to
 * Tracker.trackToSensor. The tracking JSON comes from the properties through toJson and then
 * buildJson, which subclasses may override.
 */
package app.base.lib.track.event

import app.track.event.TrackEvent
import com.dz.business.track.tracker.Tracker
import org.json.JSONObject

/**
 * 事件基类：保存事件名称与属性，track() 上报至神策。
 */
open class BaseTrackEvent : TrackEvent {

    var eventName: String? = null

    /** 事件属性，由 setter 通过 TrackEventExt / EventParamUtils 写入 */
    val properties: HashMap<String, Any> = HashMap()

    override fun eventName(): String? = eventName

    open fun extraParams(): HashMap<String, Any> = properties

    /**
     * The JSON is built from the map at each call, so properties added later show up in the next
     * build.
     */
    open fun toJson(): JSONObject = JSONObject(properties as Map<*, *>)

    open fun buildJson(): JSONObject = toJson()

    override fun toTrackJson(): JSONObject = buildJson()

    open fun track() {
        Tracker.trackToSensor(this)
    }

    /** 同 [track]：调用方也以 send / report 上报 */
    fun send() = track()

    fun report() = track()
}

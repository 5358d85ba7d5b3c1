/*
 * Wraps SensorsSdk calls as companion-object helpers for binding a user, clearing and flushing
 * shared properties, ignoring views, and sending named events or view clicks. No shared properties
 * are stored here. setPubProperties registers a lambda, so the TrackInfo values are built into a
 * new JSONObject each time the SDK invokes it. reset clears the properties first and then flushes.
 */
package com.dz.business.track.tracker

import android.view.View
import app.core.business.track.data.TrackInfo
import app.track.event.TrackEvent
import app.core.platform.sensor.SensorsSdk
import com.google.gson.Gson
import org.json.JSONObject

/**
 * @Description: Sensor 上报
 */
class SensorTracker {

    companion object {

        /**
         * 与 Sensor 绑定用户 Id
         */
        fun login(userId: String) {
            SensorsSdk.login(userId)
        }

        /**
         * 清除公共属性并 flush
         */
        fun reset() {
            clearSuperProperties()
            flush()
        }

        /**
         * 清除神策所有公共属性
         */
        fun clearSuperProperties() {
            SensorsSdk.clearSuperProperties()
        }

        fun flush() {
            SensorsSdk.flush()
        }

        /**
         * 获取公共属性
         */
        private fun pubProperties() = JSONObject().apply {
            // Every value is read from TrackInfo while the object is being built, so it reflects
            // the state at that moment, not the state when the lambda was registered.
            put("parameter", TrackInfo.parameter())
            put("session1", TrackInfo.session1())
            put("session2", TrackInfo.session2())
            put("install_time", TrackInfo.installTime())
            put("nchid", TrackInfo.nchid())
            put("chid", TrackInfo.chid())
            put("mchid", TrackInfo.mchid())
            put("launch", TrackInfo.launch())
            put("is_login", TrackInfo.isLogin())
            put("is_svip", TrackInfo.isSvip())
            put("launch_num", TrackInfo.launchNum())
            put("sex", TrackInfo.sex())
        }

        fun ignoreView(view: View) {
            SensorsSdk.ignoreView(view)
        }

        /**
         * 设置事件公共属性
         */
        fun setPubProperties() {
            // A lambda is registered rather than a snapshot, so later changes in TrackInfo, such
            // as login or sex, show up without calling this again.
            SensorsSdk.registerDynamicProperties { pubProperties() }
        }

        /**
         * 事件上报
         */
        fun trackEvent(trackEvent: TrackEvent) {
            // An event whose eventName() returns null is dropped silently. Otherwise its name and
            // its toTrackJson() body go to the SDK.
            trackEvent.eventName()?.let { SensorsSdk.track(it, trackEvent.toTrackJson()) }
        }

        /**
         * 事件上报
         */
        fun track(eventName: String, jsonObj: JSONObject) {
            SensorsSdk.track(eventName, jsonObj)
        }

        /**
         * 点击上报
         */
        fun trackViewClick(view: View, map: Map<String, Any?>?) {

            // A non-null map is serialized by Gson and parsed back into a JSONObject. A null map
            // sends null as the properties.
            SensorsSdk.trackViewClick(
                view,
                if (map != null) JSONObject(Gson().toJson(map)) else null
            )
        }
    }
}

/*
 * Routes tracking calls to their destinations. User id and property setup go straight to
 * SensorTracker. Event sends are wrapped in TaskManager.launchTask. initialize starts SensorInit,
 * clears old shared properties once after privacy consent (guarded by a TrackKv flag), and then
 * binds the user id and registers the dynamic properties.
 */
package com.dz.business.track.tracker

import app.kv.data.BaseKv
import app.core.business.track.data.TrackInfo
import app.track.data.TrackKv
import app.track.event.TrackEvent
import app.core.business.track.hive.HiveTracker
import app.core.platform.sensor.SensorInit
import com.dz.business.track.events.hive.HiveTE
import com.dz.foundation.base.manager.task.TaskManager
import org.json.JSONObject

/**
 * 数据上报
 */
object Tracker {

    /**
     * 设置用户标识
     */
    fun setUserId(userId: String) {
        SensorTracker.login(userId)
    }

    /**
     * 重置神策公共属性
     */
    fun reset() {
        SensorTracker.reset()
    }

    /**
     * 初始化
     */
    fun initialize() {
        SensorInit.initialize()

        // The one-time clear runs only when the agreement reports true. A null instance or false
        // skips it and leaves the flag unset, so a later initialize tries again.
        if (com.dz.business.base.api.IAgreePrivacyPolicy.instance?.isAgreed() == true) {
            val trackKv = TrackKv
            if (!trackKv.hasClearOldSensorPubProperties) {
                // 清除旧公共参数
                reset()
                // The flag is set only after reset returns, so later calls to initialize skip the
                // clear.
                trackKv.hasClearOldSensorPubProperties = true
            }
        }
        // 神策上报动态公共属性（动态上报 + 登录 ID）
        setUserId(TrackInfo.userId())
        updatePubProperties()
    }

    /**
     * 更新事件公共属性
     */
    fun updatePubProperties() {
        SensorTracker.setPubProperties()
    }

    /**
     * 上报至 Hive
     */
    fun trackToHive(trackEvent: TrackEvent) {
        // Only HiveTE events are sent to Hive. Any other TrackEvent is ignored without a log.
        if (trackEvent !is HiveTE) return
        TaskManager.launchTask {
            // 上报 Hive
            HiveTracker.getInstance().track(
                trackEvent.toTrackJson().toString(),
                trackEvent.trackTag
            )
        }
    }

    /**
     * 上报至神策
     */
    fun trackToSensor(trackEvent: TrackEvent) {
        TaskManager.launchTask {
            SensorTracker.trackEvent(trackEvent)
        }
    }

    /**
     * 上报至神策
     */
    fun trackToSensor(eventName: String, jsonObj: JSONObject) {
        TaskManager.launchTask {
            SensorTracker.track(eventName, jsonObj)
        }
    }
}

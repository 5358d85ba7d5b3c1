/*
 * Wraps the SensorsDataAPI shared instance, fetched again on each call, behind plain functions.
 * They cover login, event and view-click tracking, flushing, ignoring views and clearing or
 * supplying common properties.
 */
package app.core.platform.sensor

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策 SDK 的调用入口。
 */
object SensorsSdk {

    private val api: SensorsDataAPI
        get() = SensorsDataAPI.sharedInstance()

    fun login(userId: String) = api.login(userId)

    fun clearSuperProperties() = api.clearSuperProperties()

    fun flush() = api.flush()

    fun ignoreView(view: View) = api.ignoreView(view)

    /** 每次上报事件时调用 [properties] 取动态公共属性 */
    fun registerDynamicProperties(properties: () -> JSONObject) =
        api.registerDynamicSuperProperties { properties() }

    fun track(eventName: String, properties: JSONObject) = api.track(eventName, properties)

    fun trackViewClick(view: View, properties: JSONObject?) = api.trackViewAppClick(view, properties)
}

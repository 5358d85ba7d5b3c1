/*
 * Creates the SensorsDataAPI shared instance from the application context, which SensorsSdk later
 * fetches without one.
 */
package app.core.platform.sensor

import com.dz.foundation.base.module.AppModule
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * 神策 SDK 初始化。
 */
object SensorInit {

    fun initialize() {
        SensorsDataAPI.sharedInstance(AppModule.INSTANCE.application)
    }
}

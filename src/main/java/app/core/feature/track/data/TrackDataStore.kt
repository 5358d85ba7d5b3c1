/*
 * Fills TrackData.installSource at startup with the name of the package that installed the app.
 */
package app.core.feature.track.data

import app.core.business.track.data.TrackData
import com.dz.foundation.base.module.AppModule

/**
 * 埋点数据的启动准备。
 */
class TrackDataStore {

    companion object {

        /** 记录安装来源（安装器包名），取不到时保持为空 */
        fun init() {
            try {
                val app = AppModule.INSTANCE.application
                // A null installer name becomes an empty string, and any exception leaves the
                // field unchanged.
                TrackData.installSource = app.packageManager.getInstallerPackageName(app.packageName).orEmpty()
            } catch (e: Exception) {
            }
        }
    }
}

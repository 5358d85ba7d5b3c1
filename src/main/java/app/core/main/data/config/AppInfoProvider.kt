/*
 * Reads build facts from the running package. The debuggable flag marks a test environment, and
 * the build time is the package's last update time.
 */
package app.core.main.data.config

import android.content.pm.ApplicationInfo
import com.dz.foundation.base.module.AppModule

/**
 * 应用构建信息
 */
object AppInfoProvider {

    /** 可调试的安装包视为测试环境 */
    fun isTestEnvironment(): Boolean {
        val flags = AppModule.INSTANCE.application.applicationInfo.flags
        return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /** 当前样式名称 */
    fun getStyleName(): String = "default"

    /** 安装包构建时间（毫秒），取安装包最后更新时间 */
    fun getBuildTime(): Long {
        val app = AppModule.INSTANCE.application
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            // A failed lookup reports 0 instead of throwing.
            0L
        }
    }
}

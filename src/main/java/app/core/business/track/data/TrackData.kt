/*
 * Gathers the common values sent with tracked events. User, VIP, balance and channel fields read
 * BaseKv on every access, so they follow later changes without a refresh. Install time, update
 * time and the app label come from the PackageManager. sessionId is fixed once per process, when
 * the object is first used. The four mutable strings start empty and stay empty until other code
 * assigns them.
 */
package app.core.business.track.data

import app.kv.data.BaseKv
import com.dz.foundation.base.module.AppModule
import java.util.UUID

/**
 * Hive 上报的公共数据：用户与账户信息取自 BaseKv，安装信息取自 PackageManager。
 * ipHash、installSource、launchFrom、trackId 由获取到它们的模块写入。
 */
object TrackData {

    /** 本次进程的会话id */
    val sessionId: String = UUID.randomUUID().toString()

    var ipHash: String = ""

    var installSource: String = ""

    var launchFrom: String = ""

    var trackId: String = ""

    val platform: String
        get() = "android"

    val userAgent: String
        get() = System.getProperty("http.agent") ?: ""

    val uid: String
        get() = BaseKv.userId

    val phone: String
        get() = BaseKv.phone

    /**
     * True only when vipStatus is exactly 1; 0, 2 or any other value reads as false.
     */
    val isVip: Boolean
        get() = BaseKv.vipStatus == 1

    val accountBalance: Int
        get() = BaseKv.amount

    val cashCoupon: Int
        get() = BaseKv.award

    val channelId: String
        get() = BaseKv.channelCode

    val apkChannel: String
        get() = BaseKv.channelCode

    val appName: String
        get() = AppModule.INSTANCE.application.let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    val firstInstallTime: Long
        get() = packageInfo().firstInstallTime

    val lastUpdateTime: Long
        get() = packageInfo().lastUpdateTime

    /**
     * Looks the package up again on each call, with flags 0, so each time property does its own
     * query.
     */
    private fun packageInfo() = AppModule.INSTANCE.application.let { it.packageManager.getPackageInfo(it.packageName, 0) }
}

/*
 * Gives each common analytics property a value, read fresh on every call from BaseKv or TrackData.
 * Both session functions return the same per-process id.
 */
package app.core.business.track.data

import app.kv.data.BaseKv

/**
 * 神策公共属性的取值。
 */
object TrackInfo {

    fun userId(): String = BaseKv.userId

    fun parameter(): String = TrackData.trackId

    fun session1(): String = TrackData.sessionId

    fun session2(): String = TrackData.sessionId

    fun installTime(): Long = BaseKv.installTime

    fun nchid(): String = BaseKv.channelCode

    fun chid(): String = BaseKv.firstInstallApkChannel

    fun mchid(): String = BaseKv.mchid

    fun launch(): String = TrackData.launchFrom

    /**
     * Logged in simply means the stored token is not empty.
     */
    fun isLogin(): Boolean = BaseKv.token.isNotEmpty()

    fun isSvip(): Boolean = TrackData.isVip

    fun launchNum(): Int = BaseKv.launchNum

    fun sex(): Int = BaseKv.personReadPref
}

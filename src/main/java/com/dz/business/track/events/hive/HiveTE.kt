/*
 * Builds the payload for hive events and sends it off the calling thread. buildBaseParams collects
 * fixed values, session and device data, a timestamp and trackTag. It nests the subclass's
 * extraParams(), filled with common fields, under map, and the user info under pubmap. toJson adds
 * the event name and wraps the whole map as JSON. Subclasses can change the tag and user info by
 * overriding trackTag and buildUserInfoMap.
 */
package com.dz.business.track.events.hive

import app.kv.data.BaseKv
import app.core.business.track.data.TrackData
import app.base.lib.track.event.BaseTrackEvent as BaseTE
import com.dz.business.track.tracker.Tracker
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule
import org.json.JSONObject

/**
 * 事件
 */
open class HiveTE : BaseTE() {


    /**
     * This is sent as tag in the base parameters and is 103 unless a subclass overrides it.
     */
    open val trackTag: Int
        get() = 103


    override fun toJson(): JSONObject {
        val jsonMap = buildBaseParams()
        jsonMap["event"] = eventName as String

        return JSONObject(jsonMap as Map<*, *>?)
    }

    override fun track() {
        // track() returns at once, and Tracker.trackToHive runs in a task launched by TaskManager.
        TaskManager.launch {
            Tracker.trackToHive(this@HiveTE)
        }
    }

    /**
     * 通用参数
     */
    fun HashMap<String, Any>?.appendCommonParams(): HashMap<String, Any> {
        // A null receiver gets a new map; otherwise the given map is filled in place and returned.
        val params: HashMap<String, Any> = this ?: HashMap()
        // An exception stops the filling at that point, and the partly filled map is still
        // returned.
        try {
            // ip_hash
            if (!params.containsKey("ih")) {
                // ih, ise, ph, p and vip are added only when absent, so a value from extraParams
                // wins; e.g. an extraParams vip of 2 stays 2.
                params["ih"] = TrackData.ipHash.toString()
            }

            // install_source
            if (!params.containsKey("ise")) {
                params["ise"] = TrackData.installSource.toString()
            }

            // 手机号
            if (!params.containsKey("ph")) {
                params["ph"] = TrackData.phone
            }


            //platform
            if (!params.containsKey("p")) {
                params["p"] = TrackData.platform
            }


            // vip
            if (!params.containsKey("vip")) {
                // Here vip goes in as 1 or 0, while pubmap carries a text label for the same flag.
                params["vip"] = if (TrackData.isVip) 1 else 0
            }

            // app_name
            params["app_name"] = TrackData.appName

            // Like app_name above, this key and the ones below always overwrite any value
            // extraParams supplied.
            params["current_apk_channel"] = TrackData.apkChannel

            params["first_install_time"] = TrackData.firstInstallTime

            params["last_update_time"] = TrackData.lastUpdateTime

            params["launch_from"] = TrackData.launchFrom

        } catch (e: Exception) {
        }
        return params
    }

    /**
     * 构建打点参数
     */
    fun buildBaseParams(): HashMap<String, Any> {
        // Some keys, such as p, are set both at this top level and, via appendCommonParams, inside
        // map.
        val baseParams = HashMap<String, Any>().apply {

            put("app", "4")
            put("ust", "2")
            //渠道号
            put("chid", TrackData.channelId)
            //包名
            put("pkna", AppModule.INSTANCE.packageName)
            put("ptx", "2")
            //会话id
            put("sessionid", TrackData.sessionId)
            //ua
            put("ua", TrackData.userAgent)
            //版本号
            put("vn", AppModule.INSTANCE.appVersionName)
            // map
            put("map", extraParams().appendCommonParams())
            // pubmap
            put("pubmap", buildUserInfoMap())
            //时间戳
            put("ltime", System.currentTimeMillis() / 1000)
            // 追踪id
            put("trackid", TrackData.trackId)
            // 用户id
            put("uid", TrackData.uid)
            //oaid
            put("oaid", BaseKv.oaid)
            //utdid
            put("utdid", BaseKv.utdid)
            // 平台
            put("p", TrackData.platform)
            put("sjms", 1)

            put("tag", trackTag)
        }
        return baseParams
    }

    /**
     * userInfo
     */
    open fun buildUserInfoMap(): HashMap<String, String> {
        // All values are strings, and vip_type is a text label chosen from TrackData.isVip.
        val params: HashMap<String, String> = HashMap()
        // 账户
        params["account_balance"] = TrackData.accountBalance.toString()

        //代金券
        params["cash_coupon"] = TrackData.cashCoupon.toString()

        // vip类型
        params["vip_type"] = if (TrackData.isVip) "超级VIP" else "普通用户"

        return params
    }
}

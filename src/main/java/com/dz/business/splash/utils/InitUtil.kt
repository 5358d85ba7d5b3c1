/*
 * Runs the splash-time setup and the init network request. initLocalConfig copies a settings
 * config into key-value storage once, and awaitInitUtdid derives the stored utdid from the OAID.
 * doInitRequest queues its callers so that overlapping calls share one request. On success,
 * handleInitBean stores the user, config and ad settings and reports OCPC results before the
 * queued callbacks are notified. The companion's in-flight flag and waiting list hold the only
 * shared state.
 */
package com.dz.business.splash.utils

import com.dz.business.base.data.bean.ConfigInfo
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.base.splash.data.InitBean
import com.dz.business.base.utils.OCPCManager
import com.dz.business.base.utils.OaidUtil
import com.dz.foundation.base.manager.task.TaskManager
import kotlinx.coroutines.delay
import app.splash.init.InitCallback
import app.ad.state.loader.FeedAdLoader
import app.kv.data.BaseKv
import app.settings.SettingsApi
import app.common.util.ConfigStore
import app.store.DaoProvider
import app.privacy.state.SplashKv
import lib.core.business.splash.network.PushManager
import app.device.Logger
import lib.core.foundation.common.util.Md5Util
import app.device.ServerTime
import app.network.onError
import app.network.onStart
import app.network.onSuccess

class InitUtil {
    companion object {
        /**
         * Set before the request executes and reset only in its success or error handler; while it
         * is true, new callers are just queued.
         */
        private var isInitializing = false

        /**
         * The callbacks of the init request in flight, each handed its result once; a success
         * without data is handed to none.
         */
        private val waiting = mutableListOf<InitCallback>()

        /**
         * Snapshots and empties the queue so each callback gets at most one result, and the next
         * request starts with an empty list.
         */
        private fun takeWaiting(): List<InitCallback> = waiting.toList().also { waiting.clear() }

        fun initLocalConfig() {
            // The flag is set before settings are read, so a null config is never retried later.
            if (BaseKv.hasInitOVUserData) {
                return
            }
            BaseKv.hasInitOVUserData = true
            val configInfo = SettingsApi.get()?.config
            if (configInfo != null) {
                BaseKv.isOVUpdate = true
                configInfo.key?.let { BaseKv.OVUserId = it }
                SplashKv.agreePrivacyPolicy = true
                BaseKv.appInitialized = true
                BaseKv.isPackBookUsed = true
                configInfo.level?.let { BaseKv.personReadPref = it }
                // An empty value is skipped and any existing channel code is kept.
                configInfo.value?.takeIf { it.isNotEmpty() }?.let { BaseKv.channelCode = it }
                configInfo.count?.let { count ->
                    if (count > 0) {
                        BaseKv.installTime = count
                    }
                }
            }
        }

        suspend fun awaitInitUtdid() {
            initUtdid()
        }

        private suspend fun initUtdid() {
            // 1. 获取 OAID
            val oaid = OaidUtil.getOaid()
            Logger.logDebug("initUtdid", "oaid=${oaid}")
            val localOaid: String?
            if (oaid.isNullOrEmpty()) {
                Logger.logDebug("initUtdid", "延时1000毫秒获取oiad")
                delay(1000L)
                localOaid = OaidUtil.getOaid()
                Logger.logDebug("initUtdid", "延时1000毫秒后 oiad=${localOaid}")
            } else {
                localOaid = oaid
            }

            // 2. 首次初始化时用 OAID 的 MD5 作为 utdid
            val androidID = ConfigStore.helper.deviceId
            val isInited = BaseKv.utdidInited

            // utdidInited flips to true even when no OAID was obtained, so a later call that does
            // get an OAID will not set utdid.
            if (!isInited) {
                BaseKv.utdidInited = true
                if (!localOaid.isNullOrEmpty()) {
                    val utdid = Md5Util.getMD5Str(localOaid, "")
                    BaseKv.utdid = utdid
                }
            }
        }

        fun doInitRequest(shortCallback: InitCallback) {
            // A call made while a request is in flight waits for that request's result. The flag
            // clears only in the success or error handler.
            waiting.add(shortCallback)
            if (isInitializing) return
            isInitializing = true

            // All handlers are attached before execute(), so the start, success and error hooks
            // are in place when the request runs.
            val pushManager = PushManager.get().createRequest()
            pushManager.prepare()
            pushManager.onStart {
                OCPCManager.markLaunchTime()
            }
            pushManager.onSuccess { response ->
                val callbacks = takeWaiting()
                response.data?.let { data ->
                    handleInitBean(data)
                    callbacks.forEach { it.onInitSuccess(data) }
                }
                // These two steps run on every success, including responses without data.
                BaseKv.isPackBookUsed = true
                ServerTime.instance.syncServerTime(response.timestamp)
                isInitializing = false
            }
            // OCPC failure is reported before the callbacks are woken.
            pushManager.onError { error ->
                OCPCManager.onLaunchOcpcFail()
                takeWaiting().forEach { it.onError(error) }
                isInitializing = false
            }
            pushManager.execute()
        }

        private fun handleInitBean(initBean: InitBean) {
            // Only a value of exactly 1 clears the utdid; null or any other value keeps it.
            initBean.blackUtdid?.let { black ->
                if (black == 1) {
                    clearUtdid()
                }
            }
            initBean.userInfoVo?.let { userInfo ->
                saveUserInfo(userInfo)
            }
            initBean.configVo?.let { config ->
                saveConfigInfo(config)
            }
            initBean.ocpcInfoVo?.let { ocpcInfo ->
                OCPCManager.onLaunchOcpcResult(ocpcInfo)
            }
            // Missing OCPC info counts as a failure, so each response carrying data yields exactly
            // one OCPC outcome.
            if (initBean.ocpcInfoVo == null) {
                OCPCManager.onLaunchOcpcFail()
            }
            initBean.advertConfVo?.let { advertConfInfo ->
                Logger.logInfo("king_init", "广告初始化数据 ${advertConfInfo.toJson()}")
                ConfigStore.helper.saveAdConfig(advertConfInfo)
                // The ad network starts once its settings are here (the feed ad loader's release
                // starts it, once).
                FeedAdLoader.companion.loader?.release()
            }
        }

        fun saveUserInfo(userInfo: UserInfo) {
            Logger.logDebug(
                "InitUtil",
                "saveUserInfo BBaseKV.isSvip=${ConfigStore.helper.isVipUser} userInfo.isSvip=${userInfo.vipStatus}"
            )
            // This compares the stored VIP state with the new status before saving. For example, a
            // stored VIP user whose vipStatus is null maps to 0, so the chapter cache is cleared.
            if (ConfigStore.helper.isVipUser) {
                val isVip = (userInfo.vipStatus?.takeIf { it == 1 }) ?: 0
                if (isVip != 1) {
                    Logger.logDebug("InitUtil", "saveUserInfo clearChapterCache ")
                    clearChapterCache()
                }
            }
            ConfigStore.helper.saveUserInfo(userInfo)
        }

        fun saveConfigInfo(config: ConfigInfo) {
            ConfigStore.helper.saveConfig(config)
        }

        fun clearUtdid() {
            // Clears the id by storing an empty string, not by removing the key.
            BaseKv.utdid = ""
        }

        fun clearChapterCache() {
            // The deletion runs as a background task, so saveUserInfo returns before the chapters
            // are gone.
            TaskManager.launch {
                DaoProvider.newChapterDao().deleteAll()
            }
        }
    }
}

/*
 * Declares the base module's router contract. The router implementation is fetched from Router
 * once, lazily, and cached in `instance`, which `get()` returns. Each method returns an intent
 * object tagged through `@Describe` with one of the three route-name constants. BBaseModule binds
 * these intents to their handlers.
 */
package com.dz.business.base

import router.Router
import app.annotation.Describe
import com.dz.business.base.intent.AlertDialogIntent
import com.dz.business.base.intent.CommonAlertDialogIntent
import com.dz.business.base.intent.PushSettingIntent
import com.dz.foundation.router.IModuleRouter

/**
 * 基础业务层模块路由，对外暴露公共 Intent
 */
interface BBaseMR : IModuleRouter {

    companion object {
        val instance: BBaseMR by lazy {
            Router.getInstance().of(BBaseMR::class.java) as BBaseMR
        }

        fun get(): BBaseMR = instance

        const val ALERT_DIALOG = "alert_dialog"
        const val COMMON_ALERT_DIALOG = "common_alert_dialog"
        const val COMMON_PUSH_SETTING = "push_setting"
    }

    @Describe(COMMON_PUSH_SETTING)
    fun pushSetting(): PushSettingIntent

    @Describe(ALERT_DIALOG)
    fun alertDialog(): AlertDialogIntent

    @Describe(COMMON_ALERT_DIALOG)
    fun commonAlertDialog(): CommonAlertDialogIntent
}

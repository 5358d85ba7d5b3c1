/*
 * Groups app-wide actions: opening the shelf tab, clearing local data, quitting and logging out.
 * For logout, clearAppCache runs on the IO dispatcher and is followed by a 200 ms delay. Only then
 * does redirectToLogin run on the main dispatcher, and here it only calls quitApp.
 */
package com.dz.business.bridge.util

import android.app.Activity
import app.store.DaoProvider
import app.base.host.MainNavigator
import app.reader.ui.ReaderController
import app.common.util.AppExitHelper
import app.common.util.ShortcutHelper
import app.kv.store.KvStoreOwner
import com.dz.business.base.main.MainMR
import com.dz.business.track.tracker.Tracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

/**
 * 应用程序管理工具类
 */
object AppManager {
    /**
     * 打开书架tab
     */
    fun openShelfTab() {
        MainMR.get().main().apply {
            this.selectedTab = "shelf"
        }.start()
    }

    /**
     * 清除应用缓存
     *
     * @param activity 上下文
     */
    suspend fun clearAppCache(activity: Activity) {
        // Both stores are cleared before the main-thread steps, so the navigator and reader
        // refresh only after the data is gone.
        DaoProvider.clearDatabase()

        KvStoreOwner.clearAll()

        // These calls run on the main dispatcher because callers such as logout invoke this
        // function from IO.
        withContext(Dispatchers.Main) {
            MainNavigator.HOLDER.navigator?.attachActivity(activity)

            ReaderController.companion.controller?.refreshReader()
        }
        Tracker.reset()

        ShortcutHelper.instance.removeAllShortcuts(activity)
    }

    /**
     * 重定向到登录页
     */
    fun redirectToLogin() {
        AppExitHelper.companion.quitApp()
    }

    /**
     * 退出应用：通知各模块、关闭所有页面后结束进程
     */
    fun exitApp(): Nothing {
        // The return type is Nothing because exitProcess(0) ends the process after quitApp, so no
        // code after a call to exitApp runs.
        AppExitHelper.companion.quitApp()
        exitProcess(0)
    }

    /**
     * 退出登录
     * 清除缓存后跳转到登录界面
     */
    fun logout(activity: Activity) {
        // The IO block, including its delay, must finish before redirectToLogin runs on the main
        // dispatcher.
        GlobalScope.launch(Dispatchers.Main) {//保证退出后才跳转
            withContext(Dispatchers.IO) {
                clearAppCache(activity)
                kotlinx.coroutines.delay(200)
            }
            redirectToLogin()
        }
    }
}

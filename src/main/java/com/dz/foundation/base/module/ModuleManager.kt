/*
 * Collects the library modules that LibModuleFinder loads and sorts them by ascending priority. It
 * then forwards each Application lifecycle callback to every module in that order. init must run
 * before callbacks can reach any module, because until then moduleList is empty and each forwarder
 * returns without doing anything.
 */
package com.dz.foundation.base.module

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.info.LibModuleFinder

/**
 * 库中所有模块的管理者类
 */
object ModuleManager {
    /**
     * init replaces this list with a sorted copy, and every lifecycle forwarder reads it.
     */
    private var moduleList = mutableListOf<LibModule>()

    /**
     * 调用 [LibModule.attachBaseContext] 方法
     */
    fun attachBaseContext(base: Context) {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.attachBaseContext(base)
        }
    }

    /**
     * 初始化需要初始化的模块
     */
    fun init(application: Application) {
        // Every loaded element must be a LibModule, because this cast is unchecked and
        // PriorityComparator casts each element again.
        val loadModules = LibModuleFinder.ModuleLoader.loadModules(application) as List<LibModule>
        moduleList.addAll(loadModules)
        // The sort is stable, so modules with equal priority keep their load order. For example,
        // priorities 5, 1 and 3 are called in the order 1, 3, 5. Calling init a second time
        // appends the same modules again and sorts them among the first set.
        moduleList = moduleList.sortedWith(PriorityComparator()).toMutableList()
    }


    /**
     * 调用 [LibModule.onAgreeProtocol] 方法
     */
    fun onAgreeProtocol(isAgree: Boolean) {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onAgreeProtocol(isAgree)
        }
    }

    /**
     * 调用 [LibModule.onAppExit] 方法
     */
    fun onAppExit() {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onAppExit()
        }
    }

    /**
     * 调用 [LibModule.onConfigurationChanged] 方法
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onConfigurationChanged(newConfig)
        }
    }

    /**
     * 调用 [LibModule.onCreate] 方法
     */
    fun onCreate() {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onCreate()
        }
    }

    /**
     * 调用 [LibModule.onLowMemory] 方法
     */
    fun onLowMemory() {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onLowMemory()
        }
    }

    /**
     * 调用 [LibModule.onTerminate] 方法
     */
    fun onTerminate() {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onTerminate()
        }
    }

    /**
     * 调用 [LibModule.onTrimMemory] 方法
     */
    fun onTrimMemory(level: Int) {
        if (moduleList.size == 0) return
        for (module in moduleList) {
            module.onTrimMemory(level)
        }
    }

    private class PriorityComparator<T> : Comparator<T> {
        /**
         * Compares by priority through compareValues, so a lower priority sorts first.
         */
        override fun compare(o1: T, o2: T): Int = compareValues((o1 as LibModule).priority, (o2 as LibModule).priority)
    }
}

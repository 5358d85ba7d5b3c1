/*
 * Packages an event name and JSON payload as a Function0 that sends them to EventTracker when
 * invoked.
 */
package com.dz.platform.uplog

import app.log.tracker.EventTracker
import org.json.JSONObject

/**
 * Describe: 日志上报任务
 */
class UploadLogTask(
    private val eventName: String,
    private val cloneJsonLog: JSONObject
) : Function0<Unit> {
    override fun invoke() {
        EventTracker.getInstance().track(eventName, cloneJsonLog)
    }

}

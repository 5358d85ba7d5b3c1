/*
 * Holds the latest book attribution result from launch and keeps polling a server request for it.
 * A launch response or launch failure registers an activity listener and may start OcpcCompensate,
 * which calls createOcpcRequest on a TaskManager timer and feeds each response back through
 * handleBookInfo and updateResult. Each new result is stored in lastResult and pushed to both the
 * state listener and the book-back listener. The nested poller reads the object's shared state
 * (ocpcMode, launchTimeMs, interval and duration). onFirstActivityStarted should therefore run
 * before the launch result, or durations are measured from device boot.
 */
package com.dz.business.base.utils

import android.app.Activity
import android.os.SystemClock
import app.kv.data.BaseKv
import app.lib.business.common.util.DeviceUtil
import app.coroutine.scope.CoroutineScopeHolder
import app.device.ActivityListeners
import app.device.ActivityListeners.ActivityListener
import app.device.Logger
import app.network.error
import app.network.success
import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.OCPCInfo
import com.dz.business.base.data.bean.OcpcBookInfo
import com.dz.business.base.network.BBaseNetWork
import com.dz.foundation.base.manager.task.TaskManager
import java.util.UUID

object OCPCManager {
    private const val TAG = "OCPCManager"

    /**
     * Set only when a launch response carries no book; otherwise it keeps its earlier value.
     */
    var deeplink: String? = null
        private set
    /**
     * 3 makes the next poll count time from launch and wait one interval first; 2, set when an
     * activity leaves, makes it count from now and request at once.
     */
    var ocpcMode: Int = 3
    /**
     * Default poll limit of 1800 seconds; a launch response's duration replaces it.
     */
    private var compensateDurationSeconds: Int = 30 * 60
    private var compensateIntervalSeconds: Int = 10
    /**
     * An elapsedRealtime mark; while it is null, launch durations fall back to 0 as the base.
     */
    private var launchTimeMs: Long? = null
    var pendingBookId: String? = null
        private set

    private var stateListener: OcpcStateListener? = null

    /**
     * Set true whenever a result arrives; only updatePendingBookId resets it to false.
     */
    var requestInFlight: Boolean = false
        private set
    private val compensate = OcpcCompensate()

    var lastResult: OcpcResult? = null
        private set

    // Callers reach the manager and its result under these names too.
    @JvmField val instance = this
    @JvmField val companion = this
    @get:JvmName("ocpcResult") val ocpcResult: OcpcResult? get() = lastResult
    fun getOcpcResult(): OcpcResult? = lastResult
    fun markLaunchTime() = onFirstActivityStarted()
    fun isRequestInFlight() = requestInFlight

    /** A plain deep-link launch is kept as the pending book link sent with the next request. */
    fun onDeepLinkLaunch(deepLink: String?) = updatePendingBookId(deepLink)
    private var bookBackListener: OnOcpcBookBackListener? = null
    private var pendingStart: CoroutineScopeHolder? = null
    /**
     * The mode switch and the restart are driven from this listener, which is registered with
     * ActivityListeners by addListener.
     */
    private val onAppActiveListener = object : ActivityListener {
        override fun onEnter(activeActivity: Activity) {
        }

        override fun onLeave(activity: Activity) {
            Logger.d(TAG, "onForeground  ")
            ocpcMode = 2

            pendingStart?.cancelScope()
            // Any restart still waiting is cancelled first, so repeated leaves within 200 ms start
            // only one loop.
            pendingStart = TaskManager.schedule(200L) {
                startCompensateLooping()
            }
        }

        // Stops both a restart still waiting and the running loop.
        override fun onRefresh(activity: Activity) {
            Logger.d(TAG, "onBackground  ")
            pendingStart?.cancelScope()
            stopCompensateLooping()
        }
    }

    /**
     * Returns null when a pack book was used or a ttBookId is stored; only otherwise does it
     * return the device backup id.
     */
    fun getAlternateId(): String? {
        if (BaseKv.isPackBookUsed) {
            return null
        }
        if (BaseKv.ttBookId.isNotEmpty()) {
            return null
        }
        return DeviceUtil.getBackupId()
    }

    fun notifyListenerStart() {
        stateListener?.onStart()
    }

    fun setStateListener(listener: OcpcStateListener?) {
        stateListener = listener
    }

    /**
     * A new pending link clears the in-flight flag so the next request can carry it.
     */
    fun updatePendingBookId(bookId: String?) {
        requestInFlight = false
        pendingBookId = bookId
    }

    /**
     * Same guard as getAlternateId, but a stored ttBookId is returned here instead of suppressing
     * the id.
     */
    fun getDeviceIdOrNull(): String? {
        if (BaseKv.isPackBookUsed) {
            return null
        }
        if (BaseKv.ttBookId.isNotEmpty()) {
            return BaseKv.ttBookId
        }
        return DeviceUtil.getDeviceId()
    }

    /**
     * A late subscriber still gets a result that has already arrived, because it is delivered
     * immediately.
     */
    fun setBookBackListener(onOcpcBookBack: OnOcpcBookBackListener) {
        bookBackListener = onOcpcBookBack
        if (lastResult != null) {
            handleOcpcBookBack()
        }
    }

    private fun handleOcpcBookBack() {
        Logger.d(TAG, "handleOcpcBookBack")
        lastResult?.let { result ->
            Logger.d(TAG, "handleOcpcBookBack result =${result.toJson()}")
            bookBackListener?.let { listener ->
                Logger.d(TAG, "handleOcpcBookBack back result =${result.toJson()}")
                listener.onResult(result)
            }
        }
    }

    private fun addListener() {
        ActivityListeners.INSTANCE.addListener("app", onAppActiveListener)
    }

    /**
     * Storing before notifying lets both listeners and later subscribers see the same value.
     */
    private fun updateResult(ocpcInfo: OcpcResult?) {
        lastResult = ocpcInfo
        stateListener?.onUpdate(lastResult)
        handleOcpcBookBack()
    }

    /**
     * Drops the result without notifying any listener.
     */
    fun clearResult() {
        lastResult = null
    }

    /**
     * The loop starts only for a known user; the activity listener is added either way.
     */
    fun onLaunchOcpcFail() {
        addListener()
        Logger.d(TAG, "onLaunchOcpcFail")
        if (BaseKv.userId.isNotEmpty()) {
            startCompensateLooping()
        }
    }

    fun onFirstActivityStarted() {
        launchTimeMs = SystemClock.elapsedRealtime()
    }

    fun onLaunchOcpcResult(ocpcInfo: OCPCInfo) {
        addListener()
        ocpcInfo.requestTimes = 1
        // Example: launch at 5000 ms and now 12500 ms gives 7 seconds.
        ocpcInfo.requestDuration =
            ((SystemClock.elapsedRealtime() - (launchTimeMs ?: 0L)) / 1000).toInt()

        requestInFlight = true
        Logger.d(TAG, "onLaunchOcpcResult")
        // With a book the result is published at once; without one only the deeplink is kept.
        if (ocpcInfo.baseBookVo != null) {
            val info = OcpcResult(
                ocpcInfo.requestType ?: 1,
                ocpcInfo.baseBookVo!!,
                ocpcInfo.chapterId,
                ocpcInfo.chapterIndex,
                ocpcInfo.onTheShelf == 1,
                ocpcInfo.pullType,
                ocpcInfo.requestTimes,
                ocpcInfo.requestDuration,
            )
            updateResult(info)
        } else {
            deeplink = ocpcInfo.deeplink
        }

        ocpcInfo.duration?.apply {
            compensateDurationSeconds = this
        }

        ocpcInfo.interval?.apply {
            compensateIntervalSeconds = this
        }

        // The server's stop flag of 1 suppresses polling entirely; any other value, including
        // null, starts it.
        if (ocpcInfo.stop != 1) {
            startCompensateLooping()
        }
    }

    fun onOcpcFinishing() {
        stateListener?.onPause()
        clearResult()
    }

    /**
     * A response without a book leaves lastResult untouched but still marks a request as in
     * flight.
     */
    private fun handleBookInfo(ocpcInfo: OCPCInfo) {
        requestInFlight = true
        ocpcInfo.baseBookVo?.let { bookInfo ->
            updateResult(
                OcpcResult(
                    ocpcInfo.requestType ?: 1,
                    bookInfo,
                    ocpcInfo.chapterId,
                    ocpcInfo.chapterIndex,
                    ocpcInfo.onTheShelf == 1,
                    ocpcInfo.pullType,
                    ocpcInfo.requestTimes,
                    ocpcInfo.requestDuration,
                )
            )
        }
    }

    private fun startCompensateLooping() {
        Logger.d(TAG, "startCompensateLooping")
        compensate.start(compensateDurationSeconds, compensateIntervalSeconds)
    }

    private fun stopCompensateLooping() {
        Logger.d(TAG, "startCompensateLooping")
        compensate.stop()
    }

    // 前台回调
    fun notifyForeground() {
        stateListener?.onForeground()
    }

    fun notifyRelease() {
        stateListener?.onRelease()
        this.clearResult()
    }

    fun notifyStopped() {
        stateListener?.onStopped()
        clearResult()
    }

    fun notifyOther() {
        stateListener?.onOther()
        clearResult()
    }

    fun notifyThird() {
        stateListener?.onThird()
        clearResult()
    }

    /** Polls the OCPC request at an interval until it is stopped or the maximum duration has passed. */
    class OcpcCompensate {

        /** 0: not request; 1: request; 2: stopped; */
        private var state = 0
        /**
         * -1 until start runs; elapsedSeconds is only meaningful after that.
         */
        private var startElapsedMs = (-1).toLong()
        private var maxDurationSeconds = 30 * 60
        private var intervalSeconds = 10
        private var task: CoroutineScopeHolder? = null
        /**
         * Counts requests made in this loop and is copied into each response's requestTimes.
         */
        private var requestTimes = 1

        fun start(maxDurationSeconds: Int, intervalSeconds: Int) {
            Logger.d(TAG, "OcpcCompensate  start")
            this.maxDurationSeconds = maxDurationSeconds
            this.intervalSeconds = intervalSeconds
            val nowMs = SystemClock.elapsedRealtime()
            // If ocpcMode is neither 3 nor 2, state and counters keep their previous values, so a
            // stopped loop stays stopped.
            if (ocpcMode == 3) {
                state = 1
                // Measuring from launch makes the poll limit cover the whole session since
                // start-up.
                startElapsedMs = launchTimeMs ?: nowMs
                requestTimes = 1
            } else if (ocpcMode == 2) {
                state = 0
                startElapsedMs = nowMs
                requestTimes = 0

            }
            scheduleCheck()
        }

        fun stop() {
            task?.cancelScope()
            state = 2
            Logger.d(TAG, "stop ")
        }

        /**
         * Each call replaces any pending task, so only one request is ever scheduled.
         */
        fun scheduleCheck() {
            Logger.d(TAG, "checkToRequest  ")
            if (state == 2) {
                Logger.d(TAG, "checkToRequest  STOPPED return")
                return
            }
            // State 0 requests immediately; after a request it waits the interval, e.g. 10 s gives
            // 10000 ms.
            val delayMills: Long = if (state == 0) 0 else intervalSeconds * 1000L

            Logger.d(TAG, "checkToRequest  delayMills =$delayMills")

            task?.cancelScope()
            task = TaskManager.schedule(delayMills) {
                doRequest()
            }
        }

        /**
         * In mode 2 the counter goes from 0 to 1 here, so the first request reports 1.
         */
        private fun doRequest() {
            state = 1
            requestTimes++
            val taskExecuteTime = elapsedSeconds
            Logger.d(TAG, "doRequest  requestTimes=$requestTimes taskExecuteTime:$taskExecuteTime")

            BBaseNetWork.instance.createOcpcRequest().withParams(
                ocpcMode,
                taskExecuteTime
            ).success({ resp ->
                resp.data?.let { onResponse(it) }
                // A success without data is treated like an error: check the limit, then retry.
                if (resp.data == null) {
                    resumeCompensate()
                }
            }).error {
                resumeCompensate()
            }.execute()

        }

        /**
         * Whole seconds since startElapsedMs, truncated.
         */
        val elapsedSeconds: Int
            get() {
                return ((SystemClock.elapsedRealtime() - startElapsedMs) / 1000).toInt()
            }

        /**
         * Only an explicit stop of 1 ends the loop here; the duration limit is checked only on
         * empty or failed responses.
         */
        fun onResponse(ocpcInfo: OCPCInfo) {
            ocpcInfo.requestTimes = requestTimes
            ocpcInfo.requestDuration = elapsedSeconds
            handleBookInfo(ocpcInfo)
            ocpcInfo.interval?.apply {
                intervalSeconds = this
            }
            if (ocpcInfo.stop == 1) {
                stop()
            }
            if (state != 2) {
                scheduleCheck()
            }
        }

        /**
         * Example: with the 1800 s limit, a failure at 1805 s stops the loop, while a failure at
         * 1790 s retries after one interval.
         */
        private fun resumeCompensate() {
            val duration = elapsedSeconds
            if (duration >= maxDurationSeconds) {
                stop()
            }
            if (state != 2) {
                scheduleCheck()
            }
        }

    }

    class OcpcResult(
        val type: Int = 1,
        val bookInfo: OcpcBookInfo,
        val chapterId: String? = null,
        val chapterIndex: Int? = null,
        val onShelf: Boolean,
        var pullType: String? = null,
        var requestTimes: Int = 1,
        var requestDuration: Int = 1,
    ) : BaseBean() {

        // Lazily creates a unique id for this result
        var dataId: String? = null
            get() {
                // Generated on first read and then kept, so the id stays stable for this result.
                if (field == null) {
                    field = UUID.randomUUID().toString()
                }
                return field
            }
            private set

        /**
         * Label for types 1, 2 and 3; any other value gets the fallback label.
         */
        val typeName: String get() {
            return when (type) {
                1 -> {
                    "启动归因拉起"
                }

                2 -> {
                    "热启归因拉起"
                }

                3 -> {
                    "补偿归因拉起"
                }

                else -> {
                    "未知"
                }
            }
        }


    }

    /**
     * Most notify methods call one of these and then clear the result; onUpdate is fed by
     * updateResult.
     */
    interface OcpcStateListener {
        fun onStart()
        fun onPause()
        fun onOther()
        fun onThird()
        fun onStopped()
        fun onUpdate(result: OcpcResult?)
        fun onForeground()
        fun onRelease()


    }


    /**
     * Receives each result published while set, plus any existing one at registration.
     */
    interface OnOcpcBookBackListener {
        fun onResult(result: OcpcResult?)
    }
}

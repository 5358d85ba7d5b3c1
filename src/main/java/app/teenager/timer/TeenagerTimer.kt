package app.teenager.timer

import android.os.Handler
import android.os.Looper
import app.kv.data.BaseKv
import app.navigation.bar.BottomBarStore
import app.teenager2.TeenagerKv
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 青少年模式计时: counts the minutes of use per day in TeenagerKv. When a day's use reaches
 * [DAY_LIMIT_SECONDS] the store's visible flag turns true (the over-time dialog, passed with the
 * password); from [NIGHT_START] to [NIGHT_END] o'clock the selected flag turns true (the
 * trans-finite dialog, passed only by leaving teenager mode).
 */
object TeenagerTimer {
    const val DAY_LIMIT_SECONDS = 40 * 60
    const val NIGHT_START = 22
    const val NIGHT_END = 6
    private const val TICK_MILLIS = 60_000L

    private var handler = Handler(Looper.getMainLooper())
    private var running = false
    private val tick = object : Runnable {
        override fun run() {
            TeenagerKv.antiTime = TeenagerKv.antiTime + (TICK_MILLIS / 1000).toInt()
            check()
            if (running) handler.postDelayed(this, TICK_MILLIS)
        }
    }

    /** Starts only while teenager mode is on. */
    fun startIfAllowed() {
        if (BaseKv.isYoungMode == 1) startTimer()
    }

    fun startTimer() {
        if (running) return
        running = true
        handler = Handler(Looper.getMainLooper())
        check()
        if (running) handler.postDelayed(tick, TICK_MILLIS)
    }

    /**
     * @param isExit the page is left: the time-up flags fall back so their dialogs close
     * @param reset teenager mode ends: the counted time is dropped
     */
    fun stop(isExit: Boolean = false, reset: Boolean = false) {
        running = false
        handler.removeCallbacks(tick)
        if (isExit) {
            BottomBarStore.get().observeVisible().post(false)
            BottomBarStore.get().observeSelected().post(false)
        }
        if (reset) {
            TeenagerKv.antiTime = 0
            TeenagerKv.antiDayTime = ""
        }
    }

    /** A new day starts from zero; a reached limit stops counting until the dialog is passed. */
    private fun check() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (TeenagerKv.antiDayTime != today) {
            TeenagerKv.antiDayTime = today
            TeenagerKv.antiTime = 0
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour >= NIGHT_START || hour < NIGHT_END) {
            stop()
            BottomBarStore.get().observeSelected().post(true)
        } else if (TeenagerKv.antiTime >= DAY_LIMIT_SECONDS) {
            stop()
            BottomBarStore.get().observeVisible().post(true)
        }
    }
}

package app.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.ui.ReaderStateStore

/**
 * The listening player's timer: [SleepTimer.start] leaves listening after the chosen minutes and
 * shows the time left (mm:ss) in the listening menu (ReaderStateStore.observeTitle).
 */
class TtsPlayer private constructor() {

    val sleepTimer = SleepTimer()

    class SleepTimer internal constructor() {
        private val handler = Handler(Looper.getMainLooper())
        private var endAt = 0L
        private val tick = Runnable { tick() }

        fun isRunning(): Boolean = endAt > 0L

        fun start(minutes: Int) {
            handler.removeCallbacks(tick)
            endAt = SystemClock.uptimeMillis() + minutes * 60_000L
            tick()
        }

        /** Stops the timer; [clearText] takes the time off the menu. */
        fun stop(clearText: Boolean) {
            handler.removeCallbacks(tick)
            endAt = 0L
            if (clearText) ReaderStateStore.instance().observeTitle().post("")
        }

        private fun tick() {
            val left = endAt - SystemClock.uptimeMillis()
            if (left <= 0L) {
                stop(true)
                AudioPlayerHost.instance.stop()
                return
            }
            val seconds = (left + 999) / 1000
            ReaderStateStore.instance().observeTitle().post(String.format("%02d:%02d", seconds / 60, seconds % 60))
            handler.postDelayed(tick, (left - (seconds - 1) * 1000).coerceAtLeast(1L))
        }
    }

    companion object {
        private val player = TtsPlayer()

        @JvmStatic
        fun instance(): TtsPlayer = player
    }
}

package reader.xo.base

import android.util.Log

/** The text engine's log: off, or on from a level (android.util.Log's priorities) up. */
object XoLogger {
    private const val TAG = "XoReader"
    private var enabled = true
    private var level = Log.DEBUG

    fun setEnable(enable: Boolean, level: Int) {
        this.enabled = enable
        this.level = level
    }

    private fun log(priority: Int, msg: String) {
        if (enabled && priority >= level) Log.println(priority, TAG, msg)
    }

    @JvmStatic
    fun d(msg: String) = log(Log.DEBUG, msg)

    @JvmStatic
    fun i(msg: String) = log(Log.INFO, msg)

    @JvmStatic
    fun e(msg: String) = log(Log.ERROR, msg)
}

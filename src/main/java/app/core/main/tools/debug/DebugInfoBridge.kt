/*
 * Talks to a debugging tool by broadcast. Incoming broadcasts use the action made of the package
 * name plus ".DEBUG_INFO". Replies go out on that action with "_RESULT" appended, carrying "type"
 * and "info" string extras.
 */
package app.core.main.tools.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * 调试工具通信：通过广播接收调试配置，并把应用信息发回调试工具
 */
object DebugInfoBridge {

    interface Listener {
        fun onDebugJson(jsonString: String?)
        fun onDebugBean(jsonString: String)
    }

    private const val EXTRA_JSON = "debugJson"
    private const val EXTRA_BEAN = "debugBean"

    private fun action(context: Context) = context.packageName + ".DEBUG_INFO"

    fun registerListener(context: Context, listener: Listener) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // When both extras arrive, the bean callback runs first. The JSON callback runs
                // whenever its key exists, even if its value is null.
                intent.getStringExtra(EXTRA_BEAN)?.let { listener.onDebugBean(it) }
                if (intent.hasExtra(EXTRA_JSON)) {
                    listener.onDebugJson(intent.getStringExtra(EXTRA_JSON))
                }
            }
        }
        val filter = IntentFilter(action(context))
        // From API 33 on, a receiver for broadcasts sent by other apps has to be registered with
        // an explicit exported flag, so older releases take the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun sendInfo(context: Context, type: String, info: String) {
        val intent = Intent(action(context) + "_RESULT")
        intent.putExtra("type", type)
        intent.putExtra("info", info)
        context.sendBroadcast(intent)
    }
}

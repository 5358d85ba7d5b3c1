/*
 * Pushes an unread count to the launcher's app-icon badge. updateBadge clamps the count and picks
 * one vendor-specific setter from Build.MANUFACTURER and Build.BRAND, and clearBadge is
 * updateBadge with zero. Each setter reaches the launcher its own way: one posts a real
 * notification whose hidden extra field carries the count via reflection, one calls a launcher
 * content provider, one broadcasts with a content-provider fallback when no receiver resolves, and
 * one simply broadcasts. The object keeps no state, and each setter catches and prints its own
 * exceptions, so a failed update never reaches the caller.
 */
package app.common.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dz.business.base.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.lang.reflect.Method

/**
 * 未读数量
 */
object BadgeUpdater {

    /**
     * 判断是否有广播接收者
     */
    fun canResolveBroadcast(act: Context, intent: Intent): Boolean {
        // Flag 0 adds no extra match options; any matching receiver makes the result true.
        val receivers = act.packageManager.queryBroadcastReceivers(intent, 0)
        return receivers.size > 0
    }

    /**
     * 角标清除
     */
    fun clearBadge(context: Context, className: String?) {
        // Zero goes through updateBadge, so each setter's own zero handling applies: the
        // notification setter posts nothing, while the broadcast-with-fallback setter sends -1.
        updateBadge(context, 0, className)
    }

    /**
     * 更新角标
     */
    fun updateBadge(context: Context, count: Int, className: String?) {
        try {
            // A count of zero or below becomes 0 and anything above 99 becomes 99; for example,
            // 150 gives 99, 42 stays 42, and -3 gives 0.
            val number = if (count > 0) Math.max(
                0,
                Math.min(count, 99)
            ) else 0 // 角标数量限制在 0 到 99 之间

            // The manufacturer checks ignore case, while the two Build.BRAND checks on the last
            // branch are exact, case-sensitive comparisons. A device matching no branch gets no
            // badge update at all.
            if (Build.MANUFACTURER.equals("xiaomi", true)) {
                setXiaomiBadge(context, number)
            } else if (Build.MANUFACTURER.equals("OPPO", true)) {
                setOppoBadge(context, number)
            } else if (Build.MANUFACTURER.equals("vivo", true)) {
                setVivoBadge(context, number, className)
            } else if (Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND == "Huawei" || Build.BRAND == "HONOR") {
                setHuaweiBadge(context, number, className)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置小米角标
     */
    fun setXiaomiBadge(context: Context, number: Int) {
        // A zero count returns before anything is posted, so this path does not cancel a
        // notification posted earlier.
        if (number == 0) {
            return
        }

        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 a notification needs a channel, and the builder below must use this same
            // id. Creating an existing channel id again on later calls is a no-op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 兼容 Android O
                val channel = NotificationChannel(
                    "0001",
                    "channel_name",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }

            val builder =
                NotificationCompat.Builder(context, "0001").apply {
                    setContentTitle("备好免费、限免、特价好书等你来！")
                    setContentText("快来看看我吧，好想你哦！")
                    setSmallIcon(R.drawable.push)
                    setNumber(number)
                }
            val notification: Notification = builder.build()

            // 小米
            // 先通过反射拿到extraNotification的字段（该字段与角标相关），
            try {
                // The field and method are looked up by reflection and exist only on some builds
                // of Notification. Elsewhere the lookup throws, the inner catch prints it, and the
                // notification is still posted with only setNumber carrying the count.
                val field = notification.javaClass.getDeclaredField("extraNotification")
                val extraNotification = field[notification]

                // 调用extraNotification的setMessageCount（）方法
                val method: Method = extraNotification.javaClass.getDeclaredMethod(
                    "setMessageCount", Int::class.javaPrimitiveType
                )
                method.invoke(extraNotification, number)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The fixed id 0 makes each call replace the previous badge notification instead of
            // adding another. The helper call then reports that same notify to the push tracking
            // library.
            notificationManager.notify(0, notification)
            PushAutoTrackHelper.onNotify(notificationManager, 0, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /***
     * 设置华为角标
     */
    fun setHuaweiBadge(context: Context, number: Int, className: String?) {
        try {
            // updateBadge already clamps the count, so this floor only matters for callers that
            // pass a negative value directly.
            var myNumber = number
            if (myNumber < 0) {
                myNumber = 0
            }

            // 获取平台官方的 bundle 来设置徽章
            val bundle = Bundle()
            // com.xxx.xxx为应用包名
            bundle.putString("package", context.packageName)
            // A null className is stored in the bundle as a null string entry, not skipped.
            bundle.putString("class", className)
            // number为需要显示的桌面图标未读消息数
            bundle.putInt("badgenumber", myNumber)
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge",
                null, bundle
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 设置 OPPO 角标，数量为 0 时传 -1
    fun setOppoBadge(context: Context, number: Int) {
        try {
            var myNumber = number
            // This launcher clears with -1 instead of 0, so a cleared badge sends -1 in both
            // number extras and, on the fallback path, in app_badge_count.
            if (myNumber == 0) {
                myNumber = -1
            }

            val intent = Intent("com.oppo.unsettledevent")
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", myNumber)
            intent.putExtra("upgradeNumber", myNumber)
            // The broadcast is sent only if some receiver resolves the action. Otherwise the
            // content provider is called, and its Throwable catch also absorbs a missing provider.
            val canResolve = canResolveBroadcast(context, intent)
            if (canResolve) {
                context.sendBroadcast(intent)
            } else {
                // 没有广播接收者时改用 ContentProvider 设置角标
                try {
                    val bundle = Bundle()
                    bundle.putInt("app_badge_count", myNumber)
                    context.contentResolver.call(
                        Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null,
                        bundle
                    )
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("WrongConstant")
    fun setVivoBadge(context: Context, number: Int, className: String?) {
        try {
            // Unlike the other setters, zero is sent unchanged and no receiver check is made, so
            // the broadcast goes out even if nothing handles it.
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", className)
            intent.putExtra("notificationNum", number)
            // The lint suppression on this method covers this raw flag value, which is passed as
            // given.
            intent.addFlags(0x01000000)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

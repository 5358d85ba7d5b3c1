package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import app.common.util.ConfigStore
import com.dz.foundation.base.module.AppModule
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

object NotificationHelper {
    fun showWelfareNotification(context: Context, title: String, subtitle: String) {
        val intent = Intent()
        // API 31 and above requires a mutability flag on every PendingIntent, so FLAG_IMMUTABLE is
        // chosen there.
        val activityFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE //在API 31及以上
        } else {
            134217728
        }
        // title and subtitle are inserted into the param value as they are, without escaping.
        val uriStr = "dz://${AppModule.INSTANCE.getPackageName()}?launchFrom=local_push&action=welfare&param={\"from\":\"local_push\",title:\"${title}\",subtitle:\"${subtitle}\"}"
        val uri = Uri.parse(uriStr)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        // The hooks get the same request code, intent and flags as the real getActivity call, so
        // the tracker sees the same PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, 4098, intent, activityFlag)
        val pendingIntent =
            PendingIntent.getActivity(context, 4098, intent, activityFlag)
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            4098,
            intent,
            activityFlag
        )

        // The builder's channel id is the package name, which must match the channel created below
        // for the notification to show on Android 8 and above.
        val notification: Notification = NotificationCompat.Builder(
            context,
            context.packageName
        )
            .setSmallIcon(ConfigStore.helper.pushIconRes) //设置要在状态栏中显示的小图标。
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title) //设置通知中要显示的标题。
            .setContentText(subtitle) //设置要在通知中显示的主要文本
            .setAutoCancel(true)
            .setContentIntent(pendingIntent) //设置待定意图，如果用户点击通知，该意图将被激发。
            .build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android 8.0 及以上需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                context.packageName,
                ConfigStore.helper.appName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel that already exists does not add a second one, so repeating this
            // on each call leaves a single channel.
            notificationManager.createNotificationChannel(channel)
        }
        // A constant id makes each new notification replace the one before it.
        val id = 3

        notificationManager.notify(id, notification)
        PushAutoTrackHelper.onNotify(notificationManager, id, notification) //神策埋点
    }
}

package app.device

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Encapsulates methods
 * for accessing Notifications settings for the current app on a device.
 */
object NotificationHelper {
    /**
     * Checks that notifications are enabled for this app.
     * On Android O or newer calls [NotificationHelper.areNotificationsEnabled].
     * Calls [NotificationHelper.isAppOpNotificationAllowed] otherwise.
     */
    fun isNotificationAllowed(context: Context): Boolean {
        // O and newer use the reflective service call; older releases read the notification app op
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) areNotificationsEnabled(context) else isAppOpNotificationAllowed(context)
    }

    /**
     * Check whether the user has disabled notifications for this app from within app settings.
     *
     * <p>Example Code:<br>
     * <pre>
     * if (NotificationHelper.isAppOpNotificationAllowed(this)) {
     * //notifications allowed
     * }
     * else {
     * //notifications not allowed, exit method
     * return;
     * }
    </pre> *
     *
     */
    fun isAppOpNotificationAllowed(context: Context): Boolean {
        var result = false
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass: Class<*>? = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod: Method? = appOpsClass?.getMethod("checkOpNoThrow",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java)
            val opPostNotificationValue: Field? = appOpsClass?.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the argument passed to get is ignored. A missing field
            // throws and ends in the catch, which returns false.
            val value = opPostNotificationValue?.get(Int::class.javaPrimitiveType) as Int
            if (checkOpNoThrowMethod != null) {
                val rawResult = checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) as Int

                // Only MODE_ALLOWED counts. Ignored, errored or default modes all report
                // notifications as not allowed.
                if (rawResult == AppOpsManager.MODE_ALLOWED) {
                    result = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any reflection failure here reports notifications as not allowed, while
            // areNotificationsEnabled reports true on failure.
            return false
        }
        return result
    }

    /**
     * Calls `areNotificationsEnabledForPackage` on the notification service through reflection.
     * Returns true if the call fails.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        return try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mNotificationService = notificationManager.javaClass.getDeclaredMethod("getService")
            // getService is not public, so access is forced before invoking it.
            mNotificationService.isAccessible = true
            val iNotificationManager = mNotificationService.invoke(notificationManager)
            // Int::class.java is the primitive int type, so this matches a (String, int)
            // signature.
            val method = iNotificationManager.javaClass.getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.java)
            method.isAccessible = true
            method.invoke(iNotificationManager, pkg, uid) as Boolean
        } catch (e: Exception) {
            // If the service method cannot be reached or invoked, notifications are assumed
            // enabled.
            true
        }
    }

    /**
     * Opens notification settings.
     */
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        val packageName = context.packageName
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // On O and newer the package name goes in the public extra. Older settings screens
                // read "app_package" and "app_uid" instead.
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }

            // If no activity handles the intent, the exception is only logged and the caller gets
            // no signal.
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

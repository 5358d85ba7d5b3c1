package app.lib.feature.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Asks the user for a permission the app cannot request at run time (adding desktop widgets):
 * opens this app's page in the system settings. Returns false when there is no activity or the
 * page could not be opened.
 */
object PermissionHelper {
    fun requestPermission(activity: Activity?): Boolean {
        if (activity == null) return false
        return try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}

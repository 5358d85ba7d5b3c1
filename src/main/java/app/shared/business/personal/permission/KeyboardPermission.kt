package app.shared.business.personal.permission

import android.app.Activity
import app.device.PermissionHelper
import app.toast.ToastUtils

/**
 * Asks for permissions a page needs: granted ones go straight on; once the user chose "never ask
 * again" ([neverAskAgain]) only [Callback.onDenied] is told (the page then guides to the settings);
 * otherwise the rationale is shown and the system asks, a refusal telling [Callback.onNeverAskAgain]
 * when the system will not ask again, else [Callback.onDenied].
 */
object KeyboardPermission {
    interface Callback {
        fun onGranted()
        fun onDenied()
        fun onNeverAskAgain()
    }

    fun request(activity: Activity, rationale: String, requestCode: Int, permissions: Array<String>, neverAskAgain: Boolean, callback: Callback) {
        if (PermissionHelper.hasPermissions(activity, *permissions)) {
            callback.onGranted()
            return
        }
        if (neverAskAgain) {
            callback.onDenied()
            return
        }
        ToastUtils.showToastIfNotEmpty(rationale)
        PermissionHelper.requestPermissions(activity, requestCode, permissions, object : PermissionHelper.PermissionCallback {
            override fun onGranted() = callback.onGranted()

            override fun onDenied(deniedPermissionList: ArrayList<String>?) {
                val asked = deniedPermissionList.orEmpty().any { activity.shouldShowRequestPermissionRationale(it) }
                if (asked) callback.onDenied() else callback.onNeverAskAgain()
            }
        })
    }
}

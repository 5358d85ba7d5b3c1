/*
 * Checks and requests Android runtime permissions and routes the system's answer back to one
 * caller. requestPermissions stores the callback and request code in this object's shared fields
 * and asks only for the permissions not yet granted. The Activity must then forward its own
 * onRequestPermissionsResult here, where the code is matched and onGranted or onDenied is called.
 * Because the state lives in a single object, a second request replaces the first one's callback
 * and code before the first result arrives.
 */
package app.device

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * 权限申请工具类
 */
object PermissionHelper {
    /**
     * Set by requestPermissions and read by onRequestPermissionsResult; it stays set after the
     * result is delivered.
     */
    var callback: PermissionCallback? = null
    var requestCode: Int = 0
    /**
     * verifyPermissions adds to this list only when it is non-null, and onDenied receives it as
     * is.
     */
    var deniedPermissions: ArrayList<String>? = null

    interface PermissionCallback {
        fun onGranted()
        fun onDenied(deniedPermissionList: ArrayList<String>?)
    }

    interface OpenSettingsCallback {
        fun onResult(isLaunched: Boolean)
    }

    /**
     * 判断是否已获取该权限
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        // Below API 23 permissions are granted at install time, so the loop is skipped and the
        // result is true.
        if (isMarshmallowOrLater()) {
            for (permission in permissions) {
                // context must be non-null here or the !! throws; a single denied permission is
                // enough to return false.
                if (ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Unlike hasPermissions, this checks every permission whatever the API level.
     */
    fun getDeniedPermissions(context: Context?, permissions: Array<String>): List<String> {
        val deniedPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions
    }

    /**
     * 检测是否大于等于 Android Api 23
     */
    fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Android 6.0 摄像头权限
     */
    fun getCameraPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Android 6.0 SD卡存储权限
     */
    fun getStoragePermissions(): Array<String> {
        return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Activity 重写onRequestPermissionsResult 方法中回调此方法
     * 全部允许 -> onGranted 部分不允许 -> onDenied
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray?) {
        val callback = this@PermissionHelper.callback
        // Results for any other request code, or arriving when no callback is stored, are ignored.
        if (requestCode == this@PermissionHelper.requestCode && callback != null) {
            // grantResults must be non-null or the !! throws.
            if (verifyPermissions(permissions, grantResults!!)) {
                callback.onGranted()
            } else {
                callback.onDenied(deniedPermissions)
            }
        }
    }

    /**
     * 申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissions(activity: Activity, requestCode: Int, permissions: Array<String>, callback: PermissionCallback?) {
        this@PermissionHelper.callback = callback
        this@PermissionHelper.requestCode = requestCode
        val deniedPermissions = getDeniedPermissions(activity, permissions)
        // When every permission is already granted, no system dialog is shown, so no result comes
        // back and the stored callback is not called from this path.
        if (deniedPermissions.isNotEmpty()) {
            activity.requestPermissions(deniedPermissions.toTypedArray(), requestCode)
        }
    }

    /**
     * 判断是否全部允许了申请的权限
     *
     * @return true：全部允许 false：部分允许/全部拒绝
     */
    fun verifyPermissions(permissions: Array<out String>, grantResults: IntArray): Boolean {
        // An empty result array counts as not granted.
        if (grantResults.isEmpty()) {
            return false
        }
        var hasDeniedPermission = false
        // permissions and grantResults are read by the same index, so they must have the same
        // length and order; for example, results [GRANTED, DENIED] return false and record the
        // second permission.
        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions?.add(permissions[i])
                hasDeniedPermission = true
            }
        }
        return !hasDeniedPermission
    }

    /**
     * 跳转到系统应用设置页面
     */
    fun openAppSettings(context: Context, listener: OpenSettingsCallback) {
        try {
            val packageNameUri = Uri.parse("package:" + context.packageName)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageNameUri)
            context.startActivity(intent)
            // true only means startActivity did not throw, not that the user changed any setting.
            listener.onResult(true)
        } catch (e: Exception) {
            listener.onResult(false)
        }

    }

}

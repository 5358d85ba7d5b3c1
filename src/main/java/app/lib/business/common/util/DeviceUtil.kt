package app.lib.business.common.util

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.provider.Settings
import app.common.util.ConfigStore
import com.dz.foundation.base.module.AppModule

object DeviceUtil {
    /** True for a debuggable build of the app. */
    fun isDebugMode(): Boolean =
        AppModule.INSTANCE.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The app's own device id (see ConfigStore). */
    fun getDeviceId(): String? = ConfigStore.helper.deviceId

    /** The system's Android id, used when the app's id is not wanted. */
    @SuppressLint("HardwareIds")
    fun getBackupId(): String? =
        Settings.Secure.getString(AppModule.INSTANCE.application.contentResolver, Settings.Secure.ANDROID_ID)
}

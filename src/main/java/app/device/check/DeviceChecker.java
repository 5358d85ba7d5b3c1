/*
 * Device-state checks exposed through a singleton: one reads an app-op status code, the other
 * compares the device manufacturer name.
 */
package app.device.check;

import android.content.Context;
import android.os.Build;

import app.common.util.permission.AppOpsChecker;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceChecker {
    public static final DeviceChecker INSTANCE = new DeviceChecker();

    public final boolean isWifiOrUnknown(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // True only for status codes 0 and 1; any other code yields false.
        int appOpStatus = AppOpsChecker.getAppOpStatus(context);
        return appOpStatus == 1 || appOpStatus == 0;
    }

    public final boolean isXiaomi() {
        // Case-insensitive match, so any capitalization of the same name counts.
        return StringsKt.equals(Build.MANUFACTURER, "xiaomi", true);
    }
}

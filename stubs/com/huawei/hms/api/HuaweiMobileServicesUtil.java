// Stand-in for the HMS availability check (HMS, not served): HMS Core is the package
// com.huawei.hwid, looked up on this device.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HuaweiMobileServicesUtil {
    public static final int SUCCESS = 0, SERVICE_MISSING = 1, SERVICE_VERSION_UPDATE_REQUIRED = 2;

    /** SUCCESS when HMS Core is installed at the given version or newer. */
    public static int isHuaweiMobileServicesAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HuaweiApiAvailability.SERVICES_PACKAGE, 0);
            return info.versionCode >= minVersion ? SUCCESS : SERVICE_VERSION_UPDATE_REQUIRED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}

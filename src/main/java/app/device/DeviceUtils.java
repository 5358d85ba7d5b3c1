/*
 * Device facts for the rest of the app: brand, model, OS release and SDK level from Build,
 * night-mode state from the resource configuration, and whether a package is installed. A static
 * list of device models, plus an SDK check, marks the models treated as blocked. The static
 * methods forward to one shared DeviceHelper.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

public final class DeviceUtils {
    public static final DeviceHelper instance = new DeviceHelper();
    /** The same helper, for callers that reach it as DeviceUtils.Companion. */
    public static final DeviceHelper Companion = instance;
    /**
     * Compared by exact, case-sensitive equality with Build.MODEL.
     */
    public static final String[] blockedModels = {"vivo Y85A", "MI 8"};

    public static final String[] getBlockedModels() {
        return blockedModels;
    }

    public static final boolean isBlockedModel() {
        return instance.isBlockedModel();
    }

    public static boolean isDarkMode(Context context) {
        return instance.isDarkMode(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static final class DeviceHelper {

        public DeviceHelper() {
            super();
        }

        public final boolean isPackageInstalled(Context context, String packageName) {
            boolean empty = TextUtils.isEmpty(packageName);
            boolean installed = false;
            if (!empty) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // getApplicationInfo throws NameNotFoundException for an unknown package,
                    // which leaves installed false. A null or empty name skips the lookup and also
                    // returns false.
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return installed;
        }

        public final String getDeviceBrand() {
            return Build.BRAND;
        }

        /**
         * 获取设备类型
         */
        public final String getDeviceType() {
            return Build.MODEL;
        }

        public final int getSdkVersion() {
            int sdkVersion = -1;
            try {
                sdkVersion = Build.VERSION.SDK_INT;
            } catch (Exception e) {
            }
            return sdkVersion;
        }

        /**
         * 生成唯一ID（带前缀）
         */
        public final String generateUniqueId() {
            // An "A", then the 17-digit local timestamp from TimeUtils down to milliseconds, then
            // the result of randomString(6).
            return "A" + TimeUtils.instance.formatNow() + RandomUtils.instance.randomString(6);
        }

        public final boolean isDarkMode(Context context) {
            // Masking keeps only the night bits of uiMode, so other mode bits such as the UI type
            // don't affect the comparison.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
        }

        public final boolean isBlockedModel() {
            // Models are matched only below API 28. On 28 and above this always returns false.
            if (Build.VERSION.SDK_INT < 28) {
                for (String model : DeviceUtils.getBlockedModels()) {
                    if (TextUtils.equals(Build.MODEL, model)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

/*
 * Reads navigation-bar and notch facts from the device, and each lookup swallows any failure and
 * returns a fallback instead of throwing. Framework resources give the bar's height and whether
 * the device has a bar at all. A settings key says whether the bar is minimized. A vendor notch
 * class is looked up once by name when this class loads, and it is called through reflection for
 * the notch size.
 */
package app.reader.common;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceNavBarUtils {

    // Huawei notch helper, null when the class is not on the device.
    public static Class<?> notchSizeUtilClass;

    static {
        try {
            // Left null when the class is absent, which makes getNotchSize return null.
            notchSizeUtilClass = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
        } catch (ClassNotFoundException e) {
        }
    }

    public static int getNavigationBarHeight(Context context) {
        try {
            Resources resources = context.getResources();
            // An unknown dimen name yields identifier 0, whose lookup throws and so lands in the
            // catch.
            return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        } catch (Exception e) {
            return 0;
        }
    }

    public static Uri getNavigationBarVisibilityUri() {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                // This is the same key that isNavigationBarMinimized reads, taken from Global or
                // System by the same API-level test.
                uri = Settings.Global.getUriFor("navigationbar_is_min");
            } else {
                uri = Settings.System.getUriFor("navigationbar_is_min");
            }
        } catch (Exception e) {
        }
        return uri;
    }

    public static int[] getNotchSize() {
        Class<?> cls = notchSizeUtilClass;
        if (cls != null) {
            try {
                Method declaredMethod = cls.getDeclaredMethod("getNotchSize", new Class[0]);
                declaredMethod.setAccessible(true);
                // The method is invoked as static, so the receiver argument is not used.
                return (int[]) declaredMethod.invoke(notchSizeUtilClass, new Object[0]);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // Uses the framework flag, else the qemu.hw.mainkeys system property; true when neither can be read.
    public static boolean hasNavigationBar(Context context) {
        try {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (identifier > 0) {
                return resources.getBoolean(identifier);
            }
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Only the property value "1" gives false.
            return !TextUtils.equals("1", (String) cls.getMethod("get", String.class).invoke(cls, "qemu.hw.mainkeys"));
        } catch (Exception e) {
            return true;
        }
    }

    // Treated as minimized when the setting cannot be read.
    public static boolean isNavigationBarMinimized(Context context) {
        int i = 1;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                // A missing setting gives the default 0, so the bar counts as not minimized; only
                // a failed read keeps the initial 1.
                i = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                i = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            }
        } catch (Exception e) {
        }
        return i == 1;
    }
}

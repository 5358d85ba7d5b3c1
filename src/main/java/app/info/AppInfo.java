/*
 * Reads this app's package details through the application's PackageManager: label, version name,
 * and first-install and last-update times. Results are cached in static fields, where 0 or an
 * empty string means not yet read, so lookups after the first success skip the PackageManager. The
 * Application itself comes from AppModule, or failing that from a reflective call on
 * ActivityThread, and is cached the same way.
 */
package app.info;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dz.foundation.base.module.AppModule;

import java.lang.reflect.Method;

public class AppInfo {
    // 应用的版本名称
    public static String versionName = "";
    public static long lastUpdateTime;
    public static long firstInstallTime;
    public static Application application;

    public static boolean isFreshInstall(){
        // True when both times are equal, which holds for an install that has never been updated.
        // When both lookups fail, both return 0 and this also returns true.
        return getFirstInstallTime() == getLastUpdateTime();
    }

    public static String getAppLabel() {
        PackageManager pm = getPackageManager2();
        try {
            // labelRes is the resource id of the manifest label, resolved through this app's
            // resources.
            int labelRes = pm.getPackageInfo(getPackageName2(), 0).applicationInfo.labelRes;
            return getResources2().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionName() {
        // A failed or empty lookup leaves versionName empty, so the next call tries again. Any
        // exception is swallowed.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo pi = getPackageManager2().getPackageInfo(getPackageName2(), 0);
            if (pi != null) {
                if (!TextUtils.isEmpty(pi.versionName)) {
                    versionName = pi.versionName;
                }
                int versionCode = pi.versionCode;
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    public static Application getApplication() {
        if(application == null) {
            application = AppModule.INSTANCE.getApplication();
        }
        //兜底方案
        if(application == null){
            // Reflects on the framework's ActivityThread.currentApplication. Any failure prints
            // the stack trace and returns null, so callers can receive a null Application.
            application = findApplicationReflectively();
        }
        return application;
    }

    public static Application findApplicationReflectively() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getFirstInstallTime() {
        // 0 means not yet read, so a failed lookup is retried on the next call.
        if (firstInstallTime > 0) {
            return firstInstallTime;
        }
        PackageManager pm = getPackageManager2();
        try {
            firstInstallTime = pm.getPackageInfo(getPackageName2(), 0).firstInstallTime;
            return firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLastUpdateTime() {
        if (lastUpdateTime > 0) {
            return lastUpdateTime;
        }
        // Goes through getApplication directly rather than getPackageManager2, reaching the same
        // PackageManager.
        Application app = getApplication();
        PackageManager pm = app.getPackageManager();
        try {
            lastUpdateTime = pm.getPackageInfo(getPackageName2(), 0).lastUpdateTime;
            return lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取客户端全局 PackageManager
     *
     * @return PackageManager
     */
    public static PackageManager getPackageManager2() {
        return getApplication().getPackageManager();
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName2() {
        return getApplication().getPackageName();
    }

    public static Resources getResources2() {
        return getApplication().getResources();
    }
}

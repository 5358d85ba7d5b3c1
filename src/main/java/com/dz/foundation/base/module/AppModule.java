/*
 * Holds the process-wide Application and forwards lifecycle callbacks to ModuleManager, but only
 * in the main process, meaning the one whose name equals the package name. attachBaseContext must
 * run first: it stores the application and initializes ModuleManager before forwarding the
 * context. The version code and name are read from PackageManager and cached in static fields.
 * getApplication falls back to reflection if nothing was attached.
 */
package com.dz.foundation.base.module;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.device.Logger;
import app.device.ProcessUtils;
import app.info.AppInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {

    public void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        // The cast requires base to be the Application itself. It is stored before the process
        // check, so getApplication works in every process and isMainProcess can use it.
        application = (Application) base;
        if (!isMainProcess()) return;
        // ModuleManager is initialized with the application before the context is forwarded to it.
        ModuleManager.INSTANCE.init(application);
        ModuleManager.INSTANCE.attachBaseContext(base);
    }

    public void onCreate() {
        // Each lifecycle method repeats this check, so in secondary processes no module receives
        // callbacks.
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onCreate();
    }

    public void onAppExit() {
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onAppExit();
    }

    public void onAgreeProtocol(boolean isAgree) {
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onAgreeProtocol(isAgree);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onLowMemory();
    }

    public void onTerminate() {
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onTerminate();
    }

    public void onTrimMemory(int level) {
        if (!isMainProcess()) return;
        ModuleManager.INSTANCE.onTrimMemory(level);
    }

    private AppModule() {
    }

    private static Application application;
    public static final AppModule INSTANCE = new AppModule();
    /**
     * Cached version name, where an empty value means not yet read; getAppVersionCode may also
     * fill it.
     */
    private static String versionName = "";
    /**
     * Cached version code, where 0 means not yet read or not available.
     */
    private static int memVersionCode;

    private final Application getApplicationByReflection() {
        return AppInfo.findApplicationReflectively();
    }

    public final int getAppVersionCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            int value = memVersionCode;
            // A positive cached code returns at once. Because a code of 0 is never stored, every
            // call retries the package lookup.
            if (value > 0) return value;
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi == null) return memVersionCode;
            // A side effect is that a non-empty version name is cached here too.
            if (!TextUtils.isEmpty(pi.versionName)) {
                String str = pi.versionName;
                Intrinsics.checkNotNullExpressionValue(str, "pi.versionName");
                versionName = str;
            }
            int code = pi.versionCode;
            if (code > 0) {
                memVersionCode = code;
            }
        } catch (Exception ignored) {
        }
        // Any failure, such as the package not being found, is swallowed and the cached value is
        // returned, which is 0 if it was never set.
        return memVersionCode;
    }

    public final String getAppVersionName() {
        // Only a non-empty name counts as cached, so an empty name triggers a new lookup on every
        // call.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageManager pm = getApplication().getPackageManager();
            Intrinsics.checkNotNullExpressionValue(pm, "getApplication().packageManager");
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(pi, "pm.getPackageInfo(getPackageName(), 0)");
            if (!TextUtils.isEmpty(pi.versionName)) {
                String str = pi.versionName;
                Intrinsics.checkNotNullExpressionValue(str, "pi.versionName");
                versionName = str;
            }
        } catch (Exception ignored) {
        }
        return versionName;
    }

    /**
     * 获取Application对象
     */
    public final Application getApplication() {
        Logger.LogHelper logHelper = Logger.instance;
        logHelper.debug("AppModule", "getApplication");
        // If attachBaseContext never ran, the first call tries reflection; later calls reuse
        // whatever it stored. Every call logs at debug level.
        if (application == null) {
            application = getApplicationByReflection();
            if (application == null) {
                logHelper.debug("AppModule", "getApplicationByReflection application=null");
            } else {
                logHelper.debug("AppModule", Intrinsics.stringPlus("getApplicationByReflection application=", application));
            }
        }
        // Throws if neither attachment nor reflection supplied an application.
        Intrinsics.checkNotNull(application);
        return application;
    }

    /**
     * 获取当前进程名称
     */
    public final String getCurProcessName(Context context) {
        // A null context gives null, which makes isMainProcess return false.
        return context == null ? null : ProcessUtils.instance.getProcessName(context);
    }

    /**
     * 获取包名
     */
    public final String getPackageName() {
        Application applicationContext = getApplication();
        String packageName = applicationContext.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getApplication().packageName");
        return packageName;
    }

    /**
     * 获取 Resources
     */
    public final Resources getResources() {
        Application applicationContext = getApplication();
        Resources resources = applicationContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getApplication().resources");
        return resources;
    }

    /**
     * 判断是否是主进程
     *
     * @return true表示是主进程
     */
    public final boolean isMainProcess() {
        try {
            // For example, package "pkg" with process "pkg:remote" compares unequal and gives
            // false. Any exception, including a missing application, also gives false.
            return TextUtils.equals(getPackageName(), getCurProcessName(getApplication()));
        } catch (Exception unused) {
            return false;
        }
    }

}

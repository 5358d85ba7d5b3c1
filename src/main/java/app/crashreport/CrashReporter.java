/*
 * Sets up Bugly crash reporting once per process. init fills a UserStrategy with the device id,
 * brand and model, channel, version and package, and decides whether this process uploads. It then
 * attaches CrashHandler, starts Bugly and tags the user.
 */
package app.crashreport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import app.device.Logger;
import app.device.ProcessUtils;
import app.info.AppInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {
    /**
     * Set before Bugly is started, so later calls return at once even if the first one failed
     * partway.
     */
    public static boolean initialized;
    public static final CrashReporter INSTANCE = new CrashReporter();

    public void init(Context context, String userId, String deviceId, String channel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(channel, "channel");
        if (initialized) {
            return;
        }
        initialized = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(deviceId);
        strategy.setDeviceModel(Build.BRAND + " " + Build.MODEL);
        strategy.setAppChannel(channel);
        strategy.setAppVersion(AppInfo.getVersionName());
        strategy.setAppPackageName(context.getPackageName());
        // only the main process uploads crash reports
        strategy.setUploadProcess(Intrinsics.areEqual(ProcessUtils.instance.getProcessName(context), context.getPackageName()));
        strategy.setCrashHandleCallback(new CrashHandler());
        // Bugly's debug flag follows whether the Logger is enabled.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Logger.instance.isEnabled(), strategy);
        // An empty userId leaves Bugly's user unset rather than setting it to an empty string.
        if (!TextUtils.isEmpty(userId)) {
            CrashReport.setUserId(userId);
        }
    }
}

/*
 * Bugly crash callback that checks that the error type, message and stack are non-null and returns
 * null, so it supplies no extra key-value map to the crash report.
 */
package app.crashreport;

import com.tencent.bugly.crashreport.CrashReport;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CrashHandler extends CrashReport.CrashHandleCallback {
    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        Intrinsics.checkNotNullParameter(errorType, "errorType");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(errorStack, "errorStack");
        return null;
    }
}

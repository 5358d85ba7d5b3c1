package app.ad.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * All state is static, so it is shared across the process. Every access through instance sees the
 * same values.
 */
public final class AdRuntimeState {
    @NotNull
    public static final AdRuntimeState instance = new AdRuntimeState();
    public static boolean debugMode;
    /**
     * Starts empty; setAppId rejects null.
     */
    @NotNull
    public static String appId = "";
    /**
     * No bounds are applied, so any int, including a negative one, is stored.
     */
    public static int retryCount;
    /** Set while the reader closes, so that its ad slots are kept for the next open. */
    public static boolean reserved;

    public static void setReserved(boolean value) {
        reserved = value;
    }
    public static boolean privacyGranted;

    public final boolean getDebugMode() {
        return debugMode;
    }

    public final void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    @NotNull
    public final String getAppId() {
        return appId;
    }

    public final void setAppId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        appId = value;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int count) {
        retryCount = count;
    }

    public final boolean getPrivacyGranted() {
        return privacyGranted;
    }

    public final void setPrivacyGranted(boolean granted) {
        privacyGranted = granted;
    }

    /** True while an ad shown on resume loops back to the page; no ad network runs here, so it stays false. */
    public static boolean adLoopResumeScene;

    public static boolean isAdLoopResumeScene() {
        return adLoopResumeScene;
    }

    // Has no effect; the value is not stored.
    public final void ignoreFlag(boolean flag) {
    }
}

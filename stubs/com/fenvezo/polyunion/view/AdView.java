// Stand-in for the ad network SDK's entry (the SDK is not served): initSDK keeps the settings, and
// ad requests are answered only after it. The SDK needs the app id the ad network gave the app:
// without one it refuses to start.
package com.fenvezo.polyunion.view;

import android.app.Application;
import android.text.TextUtils;

public final class AdView {
    static InitSDKConfig config;

    private AdView() {
    }

    public static void initSDK(Application application, InitSDKConfig initConfig) {
        if (initConfig == null || TextUtils.isEmpty(initConfig.appId)) {
            throw new IllegalArgumentException("app id is empty");
        }
        config = initConfig;
    }
}

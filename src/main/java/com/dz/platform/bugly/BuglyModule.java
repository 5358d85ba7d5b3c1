/*
 * Module hook that starts the crash reporter with the application, the stored user id, the device
 * id and the channel once protocol agreement arrives as true; exit and creation do nothing, and
 * priority is 2.
 */
package com.dz.platform.bugly;

import com.dz.foundation.base.module.LibModule;

import app.common.util.ConfigStore;
import app.crashreport.CrashReporter;
import app.kv.data.BaseKv;

/**
 * Starts crash reporting once the user has agreed to the privacy policy.
 */
public final class BuglyModule extends LibModule {
    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void onAgreeProtocol(boolean z) {
        if (z) {
            CrashReporter.INSTANCE.init(getApplication(), BaseKv.INSTANCE.getUserId(), ConfigStore.helper.getDeviceId(), ConfigStore.helper.getChannel());
        }
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
    }
}

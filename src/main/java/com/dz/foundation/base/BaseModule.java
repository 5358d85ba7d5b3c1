/*
 * Foundation library module with priority 0. On create it registers ActivityTracker with the
 * application and initializes KVDataStore. App exit and protocol agreement do nothing.
 */
package com.dz.foundation.base;

import android.app.Application;

import com.dz.foundation.base.module.AppModule;
import com.dz.foundation.base.module.LibModule;
import com.dz.foundation.base.utils.KVDataStore;

import app.device.ActivityTracker;

public final class BaseModule extends LibModule {
    @Override
    public int getPriority() {
        // Overrides the default priority of 2 from LibModule.
        return 0;
    }

    @Override
    public void onCreate() {
        // Comes from AppModule, which falls back to reflection if no application was attached.
        Application application = AppModule.INSTANCE.getApplication();
        ActivityTracker.instance.register(application);
        KVDataStore.Companion.init();
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onAgreeProtocol(boolean isAgree) {

    }
}

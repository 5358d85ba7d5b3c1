/*
 * Each override first runs the platform's own handling and then passes the same callback and
 * argument to AppModule.INSTANCE, so the module side sees the Application after the platform has
 * updated it.
 */
package com.dz.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dz.foundation.base.module.AppModule;

/**
 * The app's Application: forwards every lifecycle callback to AppModule, which hands them to the
 * LibModules declared in the manifest.
 */
public class ReaderApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes the Application itself rather than base. By this point super has already attached
        // base, so calls on this context reach it.
        AppModule.INSTANCE.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppModule.INSTANCE.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppModule.INSTANCE.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppModule.INSTANCE.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppModule.INSTANCE.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppModule.INSTANCE.onTrimMemory(level);
    }
}

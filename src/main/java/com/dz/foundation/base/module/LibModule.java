/*
 * Base class for library modules. Subclasses must handle create, app exit and protocol agreement.
 * The other lifecycle hooks default to a debug log naming the concrete class. Priority defaults to
 * 2, and getApplication delegates to AppModule.
 */
package com.dz.foundation.base.module;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.device.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class LibModule {

    public abstract void onCreate();
    public abstract void onAppExit();
    public abstract void onAgreeProtocol(boolean isAgree);

    public int getPriority() {
        // Default priority; BaseModule overrides it with 0.
        return 2;
    }

    public void attachBaseContext(Context base) {
        // A null base throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(base, "base");
        Logger.instance.debug("LibModule", Intrinsics.stringPlus("attachBaseContext:", getClass().getName()));
    }

    public void onTrimMemory(int level) {
        Logger.instance.debug("LibModule", Intrinsics.stringPlus("onTrimMemory:", getClass().getName()));
    }


    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        Logger.instance.debug("LibModule", Intrinsics.stringPlus("onConfigurationChanged:", getClass().getName()));
    }

    public void onLowMemory() {
        Logger.instance.debug("LibModule", Intrinsics.stringPlus("onLowMemory:", getClass().getName()));
    }

    public void onTerminate() {
        Logger.instance.debug("LibModule", Intrinsics.stringPlus("onTerminate:", getClass().getName()));
    }
    /**
     * Final, so every module reads the single Application held by AppModule; it throws if none can
     * be found.
     */
    public final Application getApplication() {
        return AppModule.INSTANCE.getApplication();
    }

}

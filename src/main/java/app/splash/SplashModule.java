/*
 * Supplies the splash setup: the activity class to launch, the app name text and the start of
 * initialization. startInit hands the caller's callback to InitUtil, which performs the init
 * request and reports back through that callback.
 */
package app.splash;

import com.dz.business.splash.R;
import com.dz.business.splash.ui.SplashActivity;
import com.dz.business.splash.utils.InitUtil;
import com.dz.foundation.base.module.AppModule;

import app.splash.init.InitCallback;
import app.splash.init.SplashController;

import kotlin.jvm.internal.Intrinsics;

public final class SplashModule implements SplashController {

    @Override
    public Class<?> getTargetClass() {
        return SplashActivity.class;
    }

    @Override
    public String getString() {
        // The name is read from resources on every call, so it follows the current locale's
        // string.
        String string = AppModule.INSTANCE.getResources().getString(R.string.splash_app_name);
        Intrinsics.checkNotNullExpressionValue(string, "AppModule.getResources()\u2026R.string.splash_app_name)");
        return string;
    }

    @Override
    public void startInit(InitCallback initCallback) {
        // A null callback throws here, before any init work starts.
        Intrinsics.checkNotNullParameter(initCallback, "callback");
        InitUtil.Companion.doInitRequest(initCallback);
    }
}

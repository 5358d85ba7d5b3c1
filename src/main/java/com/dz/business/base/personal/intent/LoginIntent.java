/*
 * Route intent for a login verification page that turns off its enter and exit animations and
 * keeps a VerifyPageListener callback through RouteCallbackHolder.
 */
package com.dz.business.base.personal.intent;

import com.dz.foundation.router.RouteIntent;

import app.user.login.verify.VerifyPageListener;
import app.router.RouteCallbackHolder;

public final class LoginIntent extends RouteIntent implements RouteCallbackHolder<VerifyPageListener> {
    /**
     * Both animation getters return 0 instead of the base class values.
     */
    @Override
    public Integer getEnterAnim() {
        return 0;
    }

    @Override
    public Integer getExitAnim() {
        return 0;
    }

    /**
     * Both accessors delegate to RouteCallbackHolder.DefaultImpls, which holds the Kotlin
     * interface's default bodies, so the storage logic lives there.
     */
    public VerifyPageListener getRouteCallback() {
        return RouteCallbackHolder.DefaultImpls.getRouteCallback(this);
    }

    public void setRouteCallback(String callbackKey, VerifyPageListener callback) {
        RouteCallbackHolder.DefaultImpls.setRouteCallback(this, callbackKey, callback);
    }
}

/*
 * Route intent carrying a name plus a NameCallback for handing a name back.
 */
package com.dz.business.base.demo.intent;

import com.dz.foundation.router.RouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;


public final class EventIntent extends RouteIntent implements RouteCallbackHolder<EventIntent.NameCallback> {
    private String name;

    public final String getName() {
        return name;
    }

    /**
     * Getting and setting the callback both delegate to RouteCallbackHolder's default
     * implementations, which hold the callback; this class keeps no field for it.
     */
    public NameCallback getRouteCallback() {
        return RouteCallbackHolder.DefaultImpls.getRouteCallback(this);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public void setRouteCallback(String key, NameCallback callback) {
        RouteCallbackHolder.DefaultImpls.setRouteCallback(this, key, callback);
    }

    public static interface NameCallback extends Routable {
        public void onName(String name);
    }

}

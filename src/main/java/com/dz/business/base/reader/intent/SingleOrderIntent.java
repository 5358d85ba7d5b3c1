/*
 * Sends an untyped payload to the single-order dialog and lets the caller attach an OrderCallback,
 * stored and looked up through RouteCallbackHolder's defaults.
 */
package com.dz.business.base.reader.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import app.router.Routable;
import app.router.RouteCallbackHolder;

public final class SingleOrderIntent extends DialogRouteIntent implements RouteCallbackHolder<SingleOrderIntent.OrderCallback> {
    private Object data;

    public interface OrderCallback extends Routable {
        /**
         * The result is a boxed Boolean, so implementations must allow for null as well as true
         * and false.
         */
        void onResult(Boolean result);
    }

    @Override // app.router.RouteCallbackHolder
    public OrderCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getCallback(this);
    }

    public final Object getData() {
        return this.data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String key, OrderCallback orderCallback) {
        RouteCallbackHolder.RouteCallbackDefaults.registerCallback(this, key, orderCallback);
    }
}

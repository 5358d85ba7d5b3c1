/*
 * Passes each route intent straight to the next step of the chain; DemoModule adds it to the
 * router in initRouter.
 */
package com.dz.business.demo;

import com.dz.foundation.router.RouteIntent;

import router.RouteInterceptor;

/**
 * Lets every route pass through unchanged.
 */
public final class DemoRouteInterceptor implements RouteInterceptor {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void intercept(RouteIntent routeIntent, InterceptorCallback interceptorCallback) {
        // With no callback, the intent is not forwarded and nothing else happens.
        if (interceptorCallback != null) {
            interceptorCallback.onNext(routeIntent);
        }
    }
}

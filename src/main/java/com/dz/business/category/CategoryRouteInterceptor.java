/*
 * A priority-0 route interceptor that passes every route intent on unchanged. When the callback is
 * null it does nothing, and the intent goes nowhere.
 */
package com.dz.business.category;

import com.dz.foundation.router.RouteIntent;

import router.RouteInterceptor;


public final class CategoryRouteInterceptor implements RouteInterceptor {
    @Override // router.RouteInterceptor
    public void intercept(RouteIntent routeIntent, RouteInterceptor.InterceptorCallback interceptorCallback) {
        if (interceptorCallback != null) {
            interceptorCallback.onNext(routeIntent);
        }
    }

    @Override // router.RouteInterceptor
    public int getPriority() {
        return 0;
    }
}

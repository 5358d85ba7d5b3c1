/*
 * Resumes a route held back for login: when login reports refresh it passes the saved intent on,
 * and on either outcome it removes the BridgeRouteInterceptor registration.
 */
package app.intercept;

import com.dz.foundation.router.RouteIntent;

import app.user.login.verify.VerifyPageListener;
import app.component.ComponentRegistry;
import router.RouteInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeLoginCallback implements VerifyPageListener {

    public final RouteInterceptor.InterceptorCallback callback;

    public final RouteIntent routeIntent;

    public BridgeLoginCallback(RouteInterceptor.InterceptorCallback interceptorCallback, RouteIntent routeIntent) {
        this.callback = interceptorCallback;
        this.routeIntent = routeIntent;
    }

    @Override
    public void refresh() {
        this.callback.onNext(this.routeIntent);
        ComponentRegistry.remove("BridgeRouteInterceptor");
    }

    @Override
    public void showMessage(int code, String str) {
        // Only removes the registration; the saved route is never continued, so the navigation is
        // dropped.
        Intrinsics.checkNotNullParameter(str, "msg");
        ComponentRegistry.remove("BridgeRouteInterceptor");
    }
}

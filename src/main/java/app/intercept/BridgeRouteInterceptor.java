/*
 * Intercepts routes to record the click, fill in a missing route source, and hold recharge and
 * open_vip routes until login is satisfied, passing every other action straight on.
 */
package app.intercept;

import android.text.TextUtils;

import com.dz.business.base.data.bean.BaseBean;
import com.dz.business.base.personal.PersonalMR;
import com.dz.business.base.personal.intent.LoginIntent;
import com.dz.business.track.utis.ElementClickUtils;
import com.dz.foundation.router.RouteIntent;

import app.common.util.ConfigStore;
import com.dz.business.track.trace.RouteBeanProvider;
import app.user.login.verify.VerifyPageListener;
import router.RouteInterceptor;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeRouteInterceptor implements RouteInterceptor {

    public final void checkLoginAndRoute(RouteIntent routeIntent, RouteInterceptor.InterceptorCallback interceptorCallback) {
        // When login is needed, the callback goes to the login page under the key
        // BridgeRouteInterceptor; the route then continues only if BridgeLoginCallback.refresh
        // runs.
        if (ConfigStore.helper.needLogin()) {
            LoginIntent login = PersonalMR.get().login();
            login.setRouteCallback("BridgeRouteInterceptor", (VerifyPageListener) new BridgeLoginCallback(interceptorCallback, routeIntent));
            login.start();
            return;
        }
        interceptorCallback.onNext(routeIntent);
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void intercept(RouteIntent routeIntent, RouteInterceptor.InterceptorCallback interceptorCallback) {
        Intrinsics.checkNotNullParameter(routeIntent, "routeIntent");
        Intrinsics.checkNotNullParameter(interceptorCallback, "interceptCallback");
        ElementClickUtils.INSTANCE.recordClick(routeIntent.getAction());
        // An existing routeSource is kept; only an empty one is replaced by the route bean's JSON,
        // and it stays empty when no bean exists for the action.
        if (TextUtils.isEmpty(routeIntent.routeSource)) {
            BaseBean bean = RouteBeanProvider.INSTANCE.getRouteBean(routeIntent.getAction());
            if (bean != null) {
                routeIntent.routeSource = bean.toJson();
            }
        }
        // Example: action recharge goes through the login check, while any other action reaches
        // onNext at once.
        if (Intrinsics.areEqual((Object) routeIntent.getAction(), (Object) "recharge") || Intrinsics.areEqual((Object) routeIntent.getAction(), (Object) "open_vip")) {
            checkLoginAndRoute(routeIntent, interceptorCallback);
        } else {
            interceptorCallback.onNext(routeIntent);
        }
    }
}

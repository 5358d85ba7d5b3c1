/*
 * Helpers that register a route under an intent's action. routeTo maps the action to a target
 * class, and onRoute maps it to a handler that passes the routed intent to block. Registering an
 * action again replaces its earlier route.
 */
package router;

import com.dz.foundation.router.RouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteExtKt {
    public static final <T extends RouteIntent> void routeTo(T intent, Class<? extends Object> clz) {
        Router.getInstance().registerActivity(intent.getAction(), intent.getClass(), clz);
    }

    public static final <T extends RouteIntent> void onRoute(
            T intent, Function1<? super T, Unit> block) {
        Router.getInstance().registerHandler(intent.getAction(), intent.getClass(), (RouteIntent routeIntent) -> invokeBlock(block, routeIntent));
    }

    public static final void invokeBlock(Function1 block, RouteIntent routeIntent) {
        block.invoke(routeIntent);
    }
}

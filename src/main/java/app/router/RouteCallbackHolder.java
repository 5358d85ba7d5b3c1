/*
 * Lets a route intent carry a typed callback. The default get and set methods delegate to
 * RouteCallbackDefaults, which keeps one RouteCallbackHandler in the RouteIntent's filedMap under
 * the key routeCallbackHandler and creates it on first use. Holders that are not RouteIntent
 * instances read null, and their writes are dropped. DefaultImpls repeats the same two entry
 * points.
 */
package app.router;

import com.dz.foundation.router.RouteIntent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public interface RouteCallbackHolder<T extends Routable> {

    /** The callback the route's target reports back to. */
    default T getRouteCallback() {
        // Null when this holder is not a RouteIntent; otherwise whatever the handler's get yields.
        return RouteCallbackDefaults.getCallback(this);
    }

    /** Registers callback for the page with lifecycle tag key. */
    default void setRouteCallback(String key, T callback) {
        // Does nothing unless this holder is a RouteIntent.
        RouteCallbackDefaults.registerCallback(this, key, callback);
    }

    public static final class RouteCallbackDefaults {
        public static <T extends Routable> T getCallback(RouteCallbackHolder<T> routeCallbackHolder) {
            Intrinsics.checkNotNullParameter(routeCallbackHolder, "this");
            RouteCallbackHandler handler = getOrCreateCallbackHandler(routeCallbackHolder);
            if (handler == null) {
                return null;
            }
            return (T) handler.get();
        }

        // the handler is stored in the route intent's field map so that it travels with the intent
        public static <T extends Routable> RouteCallbackHandler<T> getOrCreateCallbackHandler(RouteCallbackHolder<T> routeCallbackHolder) {
            // Non-RouteIntent holders have no field map to store into, so null is returned.
            RouteIntent routeIntent = routeCallbackHolder instanceof RouteIntent ? (RouteIntent) routeCallbackHolder : null;
            if (routeIntent == null) {
                return null;
            }
            // Because the key is shared, every getter and setter on the same intent reaches the
            // same handler instance.
            RouteCallbackHandler routeCallbackHandler = (RouteCallbackHandler) routeIntent.filedMap.get("routeCallbackHandler");
            if (routeCallbackHandler == null) {
                routeCallbackHandler = new RouteCallbackHandler();
                Map filedMap = routeIntent.filedMap;
                Intrinsics.checkNotNullExpressionValue(filedMap, "this.filedMap");
                filedMap.put("routeCallbackHandler", routeCallbackHandler);
            }
            return (RouteCallbackHandler<T>) routeCallbackHandler;
        }

        /**
         * Plain alias; both naming schemes end in getCallback.
         */
        public static <T extends Routable> T getRouteCallback(RouteCallbackHolder<T> routeCallbackHolder) {
            return getCallback(routeCallbackHolder);
        }

        public static <T extends Routable> void setRouteCallback(RouteCallbackHolder<T> routeCallbackHolder, String lifecycleTag, T callback) {
            registerCallback(routeCallbackHolder, lifecycleTag, callback);
        }

        /**
         * callback must be non-null; how a repeated lifecycleTag is treated is decided by
         * RouteCallbackHandler.register.
         */
        public static <T extends Routable> void registerCallback(RouteCallbackHolder<T> routeCallbackHolder, String lifecycleTag, T callback) {
            Intrinsics.checkNotNullParameter(routeCallbackHolder, "this");
            Intrinsics.checkNotNullParameter(lifecycleTag, "lifecycleTag");
            Intrinsics.checkNotNullParameter(callback, "callback");
            RouteCallbackHandler handler = getOrCreateCallbackHandler(routeCallbackHolder);
            if (handler != null) {
                handler.register(lifecycleTag, callback);
            }
        }
    }

    /** The same defaults under the name Kotlin gives interface default methods. */
    public static final class DefaultImpls {
        public static <T extends Routable> T getRouteCallback(RouteCallbackHolder<T> routeCallbackHolder) {
            return RouteCallbackDefaults.getCallback(routeCallbackHolder);
        }

        public static <T extends Routable> void setRouteCallback(RouteCallbackHolder<T> routeCallbackHolder, String lifecycleTag, T callback) {
            RouteCallbackDefaults.registerCallback(routeCallbackHolder, lifecycleTag, callback);
        }
    }
}

/*
 * Takes over navigation to a route's target class from Router.dispatch.
 */
package router;

import com.dz.foundation.router.RouteIntent;

public interface FallbackNavigator {
    void navigate(Class<? extends Object> target, RouteIntent intent);
}

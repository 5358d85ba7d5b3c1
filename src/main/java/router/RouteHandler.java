/*
 * Receives a routed intent whose action was registered with a handler.
 */
package router;

import com.dz.foundation.router.RouteIntent;

public interface RouteHandler {
    public void handle(RouteIntent routeIntent);
}

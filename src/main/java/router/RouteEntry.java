/*
 * Route table value built by one of two factories: forHandler fills handler, forActivity fills
 * targetClass, and both record the intent class. Router.dispatch checks handler before
 * targetClass.
 */
package router;

import com.dz.foundation.router.RouteIntent;

public class RouteEntry {
    public RouteHandler handler;
    public Class<? extends RouteIntent> intentClass;
    public Class<? extends Object> targetClass;

    public static RouteEntry forHandler(Class<? extends RouteIntent> clazz, RouteHandler handler) {
        RouteEntry entry = new RouteEntry();
        entry.handler = handler;
        entry.intentClass = clazz;
        return entry;
    }

    public static RouteEntry forActivity(Class<? extends Object> clazz, Class<? extends RouteIntent> intentClass) {
        RouteEntry entry = new RouteEntry();
        entry.targetClass = clazz;
        entry.intentClass = intentClass;
        return entry;
    }
}

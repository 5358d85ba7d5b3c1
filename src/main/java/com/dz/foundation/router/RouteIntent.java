/*
 * Describes a navigation request keyed by an action string, with optional animations, intent
 * flags, a request code and a follow-up intent. newIntent asks the Router registry for the class
 * registered under the action and creates it, falling back to a plain RouteIntent. start passes
 * the object to Router.route. Gson serialises the whole object, and withJsonParams rebuilds one of
 * the same runtime class from JSON.
 */
package com.dz.foundation.router;

import com.google.gson.Gson;

import router.RouteEntry;
import router.Router;

import java.io.Serializable;
import java.util.HashMap;

public class RouteIntent implements Serializable {
    public static final String INTENT_ACTION = "com.dz.foundation.router.RouteIntent.action";
    public static final String INTENT_ID = "com.dz.foundation.router.RouteIntent.id";
    public static final String INTENT_JSON = "com.dz.foundation.router.RouteIntent.json";
    private String action;
    private Integer enterAnim;
    private Integer exitAnim;
    public HashMap<String, Object> filedMap = new HashMap<>();
    /**
     * Null means no flags were set; setIntentFlags stores the boxed value.
     */
    public Integer mFlags = null;
    private RouteIntent nextIntent;
    public String referrer;
    private Integer requestCode = null;
    public String routeSource;

    /**
     * Returns null when the Router has no entry for the action.
     */
    private static Class findRouteIntentClass(String action) {
        RouteEntry findRoute = Router.getInstance().findRoute(action);
        if (findRoute != null) {
            return findRoute.intentClass;
        }
        return null;
    }

    public static RouteIntent newIntent(String action) {
        RouteIntent routeIntent = null;
        Class findRouteIntentClass = findRouteIntentClass(action);
        if (findRouteIntentClass != null) {
            try {
                // Needs an accessible no-arg constructor. If creation fails, the trace is printed
                // and the plain RouteIntent below is returned instead.
                routeIntent = (RouteIntent) findRouteIntentClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            if (routeIntent != null) {
                // The action is set after construction, so registered subclasses do not take it as
                // a constructor argument.
                routeIntent.action = action;
                return routeIntent;
            }
        }
        routeIntent = new RouteIntent();
        routeIntent.action = action;
        return routeIntent;
    }

    public String getAction() {
        return this.action;
    }

    public Integer getEnterAnim() {
        return this.enterAnim;
    }

    public Integer getExitAnim() {
        return this.exitAnim;
    }

    public Integer getIntentFlags() {
        return this.mFlags;
    }

    public RouteIntent getNextIntent() {
        return this.nextIntent;
    }

    public Integer getRequestCode() {
        return this.requestCode;
    }

    public RouteIntent overridePendingTransition(int enterAnim, int exitAnim) {
        this.enterAnim = Integer.valueOf(enterAnim);
        this.exitAnim = Integer.valueOf(exitAnim);
        return this;
    }

    public RouteIntent setAction(String action) {
        this.action = action;
        return this;
    }

    public void setIntentFlags(int flags) {
        this.mFlags = Integer.valueOf(flags);
    }

    /**
     * Returns the argument rather than this, so a chained call continues on the next intent with
     * its own subclass type.
     */
    public <T extends RouteIntent> T setNextIntent(T nextIntent) {
        this.nextIntent = nextIntent;
        return nextIntent;
    }

    public void start() {
        Router.getInstance().route(this);
    }

    public void startNextIntent() {
        RouteIntent routeIntent = this.nextIntent;
        if (routeIntent != null) {
            routeIntent.start();
            // Clearing the field after starting means a second call does nothing.
            this.nextIntent = null;
        }
    }

    public String toJson() {
        try {
            // Any failure while serialising, such as a field Gson cannot handle, yields null
            // instead of propagating.
            return new Gson().toJson(this);
        } catch (Throwable unused) {
            return null;
        }
    }

    public RouteIntent withJsonParams(String json) {
        // Gson builds a new object of the runtime class and only the action is copied onto it;
        // this object's other fields are not carried over. Empty input makes Gson return null, and
        // then this is returned unchanged.
        RouteIntent routeIntent = new Gson().fromJson(json, getClass());
        return routeIntent != null ? routeIntent.setAction(this.action) : this;
    }

    public RouteIntent withResult(int requestCode) {
        this.requestCode = Integer.valueOf(requestCode);
        return this;
    }
}

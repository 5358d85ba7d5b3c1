/*
 * Parses and builds app deep links whose query carries a route action and a JSON parameter string,
 * and starts the route they name. parseUri is the one parsing path. The action getters below all
 * delegate to getActionFromDeepLink, and the opening methods all delegate to route. route asks the
 * Router for the intent registered for the action, fills it from the JSON and starts it.
 * buildDeepLink writes the form that parseUri reads back.
 */
package com.dz.platform.common.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dz.foundation.base.module.AppModule;
import com.dz.foundation.router.RouteIntent;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import router.Router;

/**
 * Deep links of the form dz://<package>?action=<route action>&param=<JSON of the intent's fields>.
 * Opening one builds the route intent registered for the action, fills it from param and starts
 * it.
 */
public final class SchemeRouter {

    public static final class UriInfo {
        public String action;
        public String jsonParam;
        /** The top-level values of param, as strings. */
        public Bundle extras;
    }

    /** Returns null for an empty link. */
    public static UriInfo parseUri(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return null;
        }
        // getQueryParameter decodes the values, so param arrives as plain JSON text; a missing key
        // gives null.
        Uri uri = Uri.parse(deepLink);
        UriInfo info = new UriInfo();
        info.action = uri.getQueryParameter("action");
        info.jsonParam = uri.getQueryParameter("param");
        info.extras = new Bundle();
        // Bad JSON is only logged: extras stay empty while action and jsonParam are still
        // returned. Nested objects or arrays are put as their JSON text, and numbers and booleans
        // as their string form.
        if (!TextUtils.isEmpty(info.jsonParam)) {
            try {
                JSONObject json = new JSONObject(info.jsonParam);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    info.extras.putString(key, json.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public static UriInfo parse(String deepLink) {
        return parseUri(deepLink);
    }

    /** The route action of a link, used as the content type in tracking. */
    public static String getActionFromDeepLink(String deepLink) {
        UriInfo info = parseUri(deepLink);
        return info == null ? null : info.action;
    }

    public static String getAction(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String parseAction(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String parseContentType(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String getContentType(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String getParseType(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String getTargetType(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    public static String f(String deepLink) {
        return getActionFromDeepLink(deepLink);
    }

    /** Starts the route of the link; returns false when the link has no action. */
    public static boolean route(String deepLink) {
        UriInfo info = parseUri(deepLink);
        // A link with no action starts nothing, even when param is set.
        if (info == null || TextUtils.isEmpty(info.action)) {
            return false;
        }
        RouteIntent intent = Router.getInstance().createIntent(info.action);
        if (!TextUtils.isEmpty(info.jsonParam)) {
            // The intent returned by withJsonParams is the one that gets started, so the result
            // must be kept.
            intent = intent.withJsonParams(info.jsonParam);
        }
        intent.start();
        return true;
    }

    public static boolean open(String deepLink) {
        return route(deepLink);
    }

    public static boolean openDeepLink(String deepLink) {
        return route(deepLink);
    }

    public static boolean jump(String deepLink) {
        return route(deepLink);
    }

    public static boolean doJump(String deepLink) {
        return route(deepLink);
    }

    public static boolean execute(String deepLink) {
        return route(deepLink);
    }

    public static boolean routeTo(String deepLink) {
        return route(deepLink);
    }

    public static String buildDeepLink(String action, Map<String, Object> params) {
        return "dz://" + AppModule.INSTANCE.getPackageName() + "?action=" + action
                + "&param=" + Uri.encode(new JSONObject(params).toString());
    }
}

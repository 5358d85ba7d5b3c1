/*
 * Contract for a native module: getName() is the module key that requests are routed by, and
 * handle() reports whether it served the action.
 */
package app.jsbridge.api;

import org.json.JSONException;

public interface JsHandler {
    boolean handle(JsInvocation jsInvocation, JsResult jsResult) throws JSONException;

    String getName();
}

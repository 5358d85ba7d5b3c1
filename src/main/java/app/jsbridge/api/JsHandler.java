package app.jsbridge.api;

import org.json.JSONException;

@g.e_2
public interface JsHandler {
    boolean handle(JsInvocation jsInvocation, JsResult jsResult) throws JSONException;

    String getName();
}

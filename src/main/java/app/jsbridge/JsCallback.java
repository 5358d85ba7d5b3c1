/*
 * Single no-argument event hook that the bridge stores and the dispatcher copies into each
 * JsInvocation.
 */
package app.jsbridge;

public interface JsCallback {
    void onEvent();
}

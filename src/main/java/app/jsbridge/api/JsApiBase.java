/*
 * Base for objects exposed to page scripts; each supplies its script-visible name and is given the
 * owning bridge after construction.
 */
package app.jsbridge.api;

import app.jsbridge.JsBridge;

public abstract class JsApiBase {
    /**
     * Set by JsBridge.loadApis right after instantiation; null before that.
     */
    public JsBridge bridge;

    public abstract String getName();

    public JsBridge getBridge() {
        return this.bridge;
    }

    public void setBridge(JsBridge jsBridge) {
        this.bridge = jsBridge;
    }
}

/*
 * Wires a web view to native code. The constructor first creates every API class held in the
 * shared registry, hands each one this bridge and exposes it to page scripts under its own name.
 * It then creates every registered handler class and files it by name for later dispatch. Both
 * loads run only in the constructor, so a class registered after a bridge is built does not reach
 * that bridge.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.dz.business.base.ui.component.WebViewComp;

import app.jsbridge.api.JsApiBase;
import app.jsbridge.api.JsApiRegistry;
import app.jsbridge.api.JsHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class JsBridge {
    public JsCallback callback;
    public Activity activity;
    public WebViewComp webViewComp;
    /**
     * Handlers keyed by getName(); if two handlers share a name, the one put last replaces the
     * earlier one.
     */
    public HashMap<String, JsHandler> handlers = new HashMap<>();

    public JsBridge(Activity activity, WebViewComp webViewComp) {
        this.activity = activity;
        this.webViewComp = webViewComp;
        loadApis();
        loadHandlers();
    }

    public Activity getActivity() {
        return this.activity;
    }

    public HashMap<String, JsHandler> getHandlers() {
        return this.handlers;
    }

    public WebViewComp getWebViewComp() {
        return this.webViewComp;
    }

    public JsCallback getCallback() {
        return this.callback;
    }

    public final void loadHandlers() {
        HashSet<Class<? extends JsHandler>> handlerClasses = JsApiRegistry.getInstance().getHandlerClasses();
        if (handlerClasses != null) {
            Iterator<Class<? extends JsHandler>> it = handlerClasses.iterator();
            while (it.hasNext()) {
                try {
                    // newInstance needs an accessible no-argument constructor; a class that fails
                    // to construct is logged and skipped so the rest still load.
                    JsHandler newInstance = it.next().newInstance();
                    this.handlers.put(newInstance.getName(), newInstance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint({"JavascriptInterface"})
    public final void loadApis() {
        HashSet<Class<? extends JsApiBase>> apiClasses = JsApiRegistry.getInstance().getApiClasses();
        if (apiClasses != null) {
            Iterator<Class<? extends JsApiBase>> it = apiClasses.iterator();
            while (it.hasNext()) {
                try {
                    JsApiBase newInstance = it.next().newInstance();
                    // The bridge is attached before exposure so the API object can reach the
                    // activity, callback and web view component through getBridge().
                    newInstance.setBridge(this);
                    // The name returned by getName() becomes the global JavaScript object name
                    // page scripts call, for example DzJsBridge for JsBridgeModule.
                    this.webViewComp.getWebView().addJavascriptInterface(newInstance, newInstance.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }
}

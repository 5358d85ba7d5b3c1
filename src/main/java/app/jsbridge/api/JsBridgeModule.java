/*
 * Receives requests from page scripts through nmRequest and routes each one to a registered
 * JsHandler on the UI thread. A request is a JSON string with module, action, params and callback
 * fields. The module picks the handler, which gets the action and decoded params in a
 * JsInvocation, while a JsResult keeps what is needed to answer. An empty module or action, no
 * matching handler, or a handler that declines gives a not-found response, and any exception gives
 * an error response.
 */
package app.jsbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dz.business.base.ui.component.WebViewComp;

import app.device.Logger;
import app.device.ThreadUtils;
import app.device.codec.TextCodec;
import app.jsbridge.JsBridge;
import app.jsbridge.JsCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class JsBridgeModule extends JsApiBase {
    public static void invokeAction(final JsBridge jsBridge, final String str) {
        Logger.logDebug("DzJsBridge", "doInvoke" + str);
        final Activity activity = jsBridge.getActivity();
        final JsCallback callback = jsBridge.getCallback();
        final WebViewComp webViewComp = jsBridge.getWebViewComp();
        // Off the main thread the work is reposted to the activity's UI thread; with a null
        // activity there the request is dropped and no response is sent.
        if (ThreadUtils.isMainThread()) {
            dispatchHandler(activity, callback, webViewComp, str);
        } else if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invokeOnUi(activity, callback, webViewComp, str);
                }
            });
        }
    }

    public static void invokeOnUi(final Activity activity, JsCallback jsCallback, final WebViewComp webViewComp, final String str) {
        dispatchHandler(activity, jsCallback, webViewComp, str);
    }

    public static void dispatchHandler(Activity activity, JsCallback jsCallback, WebViewComp webViewComp, String str) {
        WebView webView = webViewComp.getWebView();
        JsInvocation jsInvocation = new JsInvocation(activity, webView);
        JsResult jsResult = new JsResult(activity, webView);
        try {
            // Example: {"module":"user","action":"open","params":"...","callback":"cb1"} selects
            // handler "user", passes action "open" and answers through the page function cb1.
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("module");
            String optString2 = jSONObject.optString("action");
            jsResult.module = optString;
            jsResult.action = optString2;
            String optString3 = jSONObject.optString("params");
            new String(TextCodec.decode(optString3));
            // The response echoes params still encoded, while the handler receives the decoded
            // text.
            jsResult.params = optString3;
            jsResult.callbackId = jSONObject.optString("callback");
            if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2)) {
                jsResult.respondNotFound();
                return;
            }
            jsInvocation.action = optString2;
            jsInvocation.callback = jsCallback;
            jsInvocation.webViewComp = webViewComp;
            jsInvocation.params = new String(TextCodec.decode(optString3));
            // Handlers come from the map returned by the web view component's manager, looked up
            // by module name.
            HashMap<String, JsHandler> handlers = webViewComp.getWebManager().getHandlers();
            JsHandler jsHandler = handlers != null ? handlers.get(optString) : null;
            // A handler returning false did not serve the action, which is answered the same way
            // as a missing handler.
            if (jsHandler == null || !jsHandler.handle(jsInvocation, jsResult)) {
                jsResult.respondNotFound();
            }
        } catch (Exception e) {
            // Catches malformed JSON, decoding failures and JSONException from handlers; the
            // exception's message becomes the response message.
            jsResult.respondError(e.getMessage());
        }
    }

    /**
     * Script entry point, reached as DzJsBridge.nmRequest(json); the bridge was attached by
     * JsBridge.loadApis.
     */
    @JavascriptInterface
    public void nmRequest(String str) {
        invokeAction(getBridge(), str);
    }

    @Override
    public String getName() {
        return "DzJsBridge";
    }
}

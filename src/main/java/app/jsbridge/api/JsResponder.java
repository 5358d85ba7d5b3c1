/*
 * Sends a message to the page that answers no request, by calling its nmNotify function with a
 * JSON object. The object holds module, action and, when non-empty, params encoded with TextCodec.
 * If building the object fails, the error is swallowed and the fields added before it are still
 * sent.
 */
package app.jsbridge.api;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dz.business.base.ui.web.WebViewJsUtils;

import app.device.Logger;
import app.device.codec.TextCodec;

import org.json.JSONObject;

public class JsResponder {
    public static void sendResult(WebView webView, String str, String str2, String str3) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("module", str);
            jSONObject.put("action", str2);
            if (!TextUtils.isEmpty(str3)) {
                jSONObject.put("params", TextCodec.encode(str3));
            }
        } catch (Exception unused) {
        }
        Logger.logDebug("JsInvokeResponse", "resultCallback:" + jSONObject.toString());
        WebViewJsUtils.callJsFunction(webView, "nmNotify", jSONObject.toString());
    }
}

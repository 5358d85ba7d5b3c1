/*
 * Answers one script request by calling a page function with a JSON object. The object carries a
 * status code, module, action, message, the request's original params and, on success, the encoded
 * result. Codes are "1" for success, "0" for error and "-1" when no native method handled the
 * request.
 */
package app.jsbridge.api;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dz.business.base.ui.web.WebViewJsUtils;

import app.device.Logger;
import app.device.codec.TextCodec;

import org.json.JSONObject;

public class JsResult {
    public String action;
    public String callbackId;
    public String params;
    public WebView webView;
    public String module;

    public JsResult(Activity activity, WebView webView) {
        this.webView = webView;
    }

    /**
     * Success whose result is an empty JSON object.
     */
    public void respondEmpty() {
        respondSuccess("{}");
    }

    public void respondSuccess(String str) {
        sendResponse(this.webView, this.action, "1", "", str);
    }

    public void respondNotFound() {
        sendResponse(this.webView, this.action, "-1", "找不到原生方法", null);
    }

    public void respondError(String str) {
        sendResponse(this.webView, this.action, "0", str, null);
    }

    /**
     * A null message, module or params leaves that key out, since JSONObject.put removes the key
     * for a null value; result appears only when str4 is non-null.
     */
    public final void sendResponse(WebView webView, String str, String str2, String str3, String str4) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", str2);
            jSONObject.put("module", this.module);
            jSONObject.put("action", str);
            jSONObject.put("message", str3);
            jSONObject.put("params", this.params);
            if (str4 != null) {
                jSONObject.put("result", TextCodec.encode(str4));
            }
        } catch (Exception unused) {
        }
        Logger.logDebug("JsInvokeResponse", "resultCallback:" + jSONObject.toString());
        // Example: respondSuccess("{}") with an empty callbackId calls nmResponse with code "1"
        // and the encoded "{}" as result; a callbackId of cb1 calls cb1 instead.
        WebViewJsUtils.callJsFunction(webView, TextUtils.isEmpty(this.callbackId) ? "nmResponse" : this.callbackId, jSONObject.toString());
    }
}

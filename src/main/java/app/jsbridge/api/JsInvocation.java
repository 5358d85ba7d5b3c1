/*
 * Request data for one handler call. Only the activity is set by the constructor; the dispatcher
 * fills in action, decoded params, callback and web view component afterwards.
 */
package app.jsbridge.api;

import android.app.Activity;
import android.webkit.WebView;

import com.dz.business.base.ui.component.WebViewComp;

import app.jsbridge.JsCallback;

public class JsInvocation {
    public Activity activity;
    public String action;
    public JsCallback callback;
    public String params;
    public WebViewComp webViewComp;

    public JsInvocation(Activity activity, WebView webView) {
        this.activity = activity;
    }
}

// Stand-in for the Sensors Analytics SDK (not served): auto-track hooks; clicks are recorded as
// $AppClick events in SensorsDataAPI.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, null);
    }

    /** Loads the url in the WebView (the SDK hooks WebView.loadUrl through this). */
    public static void loadUrl2(View webView, String url) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url);
        }
    }

    public static void loadUrl2(View webView, String url, java.util.Map<String, String> headers) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url, headers);
        }
    }

    public static void loadDataWithBaseURL2(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}

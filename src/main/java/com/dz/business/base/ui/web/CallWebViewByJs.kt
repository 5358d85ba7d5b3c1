/*
 * Wraps a WebView and a javascript URL as a no-argument function that loads the URL and reports
 * the load to Sensors analytics.
 */
package com.dz.business.base.ui.web

import android.webkit.WebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CallWebViewByJs constructor(
    private val webView: WebView,
    private val js: String?
) : () -> Unit {
    override fun invoke() {
        webView.loadUrl(js!!)
        SensorsDataAutoTrackHelper.loadUrl2(webView, js)
    }
}

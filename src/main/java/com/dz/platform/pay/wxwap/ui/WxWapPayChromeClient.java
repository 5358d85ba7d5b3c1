/*
 * Plain WebChromeClient with no overrides; the WebView in WxWapPayActivity uses it as its chrome
 * client.
 */
package com.dz.platform.pay.wxwap.ui;

import android.webkit.WebChromeClient;

public final class WxWapPayChromeClient extends WebChromeClient{

    public WxWapPayChromeClient() {
        super();
    }
}

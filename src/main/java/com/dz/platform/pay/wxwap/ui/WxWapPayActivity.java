/*
 * Shows the web page named by the "link" intent extra in a WebView and closes itself once the user
 * returns from an external app that one of the page's "weixin:" links opened. onCreate calls init,
 * which sets up the status bar, inflates the layout, binds the views and calls loadPayUrl.
 * loadPayUrl configures the WebView before loading, so bindViews must run first or the view fields
 * are still null. The WebViewClient sets wechatLaunched and onPause sets paused, and onResume
 * closes the screen only when both are true.
 */
package com.dz.platform.pay.wxwap.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dz.platform.pay.wxwap.R;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.device.DeviceUtils;
import app.device.Logger;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Map;


public final class WxWapPayActivity extends AppCompatActivity {
    public WebView webView;
    public LinearLayout closeTitleLayout;
    public ImageView closeIcon;
    /**
     * Set on every onPause and never cleared; onResume reads it together with wechatLaunched.
     */
    public boolean paused;
    /**
     * Set only after a "weixin:" URL was handed to an activity that resolved it.
     */
    public boolean wechatLaunched;

    /**
     * Opens any download the page starts as an ACTION_VIEW intent on its URL; the user agent,
     * disposition, MIME type and length are ignored.
     */
    static public final class WxWapDownloadListener implements DownloadListener {
        public final Activity context;

        public WxWapDownloadListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Bars become transparent, and the status bar font is dark only when the device is not in dark
     * mode.
     */
    public final void initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .statusBarDarkFont(!DeviceUtils.instance.isDarkMode(this))
            .init();
    }

    public final void setContentLayout() {
        setContentView(R.layout.wxwap_pay_activity);
    }

    public final void init() {
        initStatusBar();
        setContentLayout();
        bindViews();
        loadPayUrl();
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
        closeTitleLayout = (LinearLayout) findViewById(R.id.ll_close_title);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
    }

    /**
     * Each part is skipped when its view was not found, so a layout without the close icon still
     * gets a configured WebView.
     */
    public final void initWebView(Activity activity) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.setBackgroundColor(0);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            // setMixedContentMode exists only from API 21; older devices keep their default
            // behavior.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.setFocusable(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            WxWapDownloadListener downloadListener = new WxWapDownloadListener(activity);
            webView.setDownloadListener(downloadListener);
            WxWapPayChromeClient webChromeClient = new WxWapPayChromeClient();
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Logger.Companion companion = Logger.Companion;
                    companion.debug("king_wxwappay", "AliWapPayActivity:onPageFinished:url：" + url);
                    super.onPageFinished(view, url);
                    // Empty URLs and blank placeholder pages are ignored, so only a real page can
                    // reveal the WebView.
                    if (url != null && !TextUtils.isEmpty(url) && !StringsKt.contains(url, "about:blank", false)) {
                        WebView webView = WxWapPayActivity.this.webView;
                        boolean z = true;
                        // The swap below runs only while the WebView is not visible: the close bar
                        // is hidden and the WebView is shown.
                        if (webView == null || webView.getVisibility() != View.VISIBLE) {
                            z = false;
                        }
                        if (!z) {
                            companion.debug("king_wxwappay", "AliWapPayActivity:onPageFinished:mLlCloseTitle?.setVisibility(View.VISIBLE)");
                            LinearLayout linearLayout = WxWapPayActivity.this.closeTitleLayout;
                            if (linearLayout != null) {
                                linearLayout.setVisibility(View.GONE);
                            }
                            WebView webView2 = WxWapPayActivity.this.webView;
                            if (webView2 != null) {
                                webView2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Logger.Companion.debug("king_wxwappay", "AliWapPayActivity:onPageStarted:url：" + url);
                    super.onPageStarted(view, url, favicon);
                }

                // Every path returns true, so the WebView never navigates on its own: http(s) URLs
                // are reloaded explicitly, "weixin:" URLs go to another app, and any other scheme
                // is dropped.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.Companion.debug("king_wxwappay", "WxWapPayActivity:shouldOverrideUrlLoading:url：" + url);
                    if (url != null) {
                        // Example: a URL starting with "weixin:" that an installed app resolves
                        // starts that app, sets wechatLaunched, sets the WebView height to 0 and
                        // hides the close bar; if nothing resolves, the page stays unchanged.
                        if (StringsKt.startsWith(url, "weixin:", false)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                PackageManager packageManager = getPackageManager();
                                // MATCH_DEFAULT_ONLY limits the check to activities that accept
                                // implicit intents, the same ones startActivity can reach with
                                // this intent.
                                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                if (resolveInfo != null) {
                                    startActivity(intent);
                                    wechatLaunched = true;
                                    WebView currentWebView = WxWapPayActivity.this.webView;
                                    ViewGroup.LayoutParams layoutParams = currentWebView == null ? null : currentWebView.getLayoutParams();
                                    if (layoutParams != null) {
                                        layoutParams.height = 0;
                                    }
                                    webView.setLayoutParams(layoutParams);
                                    LinearLayout linearLayout = WxWapPayActivity.this.closeTitleLayout;
                                    if (linearLayout != null) {
                                        linearLayout.setVisibility(View.GONE);
                                    }
                                    Logger.Companion.debug("king_wxwappay", "WxWapPayActivity:shouldOverrideUrlLoading:url：mLlCloseTitle?.GONE");
                                }
                            } catch (Exception e) {
                                return true;
                            }

                            return true;
                        } else if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false)) {
                            if (view != null) {
                                view.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                            }
                        }
                        return true;
                    }
                    return true;
                }
            });
        }
        ImageView imageView = closeIcon;
        if (imageView == null) {
            return;
        }
        // Finishes the activity, then reports the click to the analytics helper.
        imageView.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Nothing loads unless both "link" and "referer" extras are present; the page is then
     * requested with a Referer header holding the referer value.
     */
    public final void loadPayUrl() {
        initWebView(this);
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String ref = intent.getStringExtra("referer");
        if (link != null && ref != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", ref);
            WebView webView = this.webView;
            webView.loadUrl(link, extraHeaders);
            // The analytics helper receives the same URL and headers after the real load.
            SensorsDataAutoTrackHelper.loadUrl2(webView, link, extraHeaders);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a weixin: link launches another app, onPause sets paused, and the user's return
        // runs onResume, which finishes; a pause without that launch keeps the screen open.
        if (this.paused && this.wechatLaunched) {
            finish();
        }
    }
}

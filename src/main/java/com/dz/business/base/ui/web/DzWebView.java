/*
 * Configures a WebView with JavaScript, DOM storage, zoom and network-only loading, and forwards
 * page progress, titles and file chooser requests from its chrome client to function fields that
 * callers assign through the setters. Each field is read when its event fires, so a callback can
 * be replaced at any time. The overriding setOverScrollMode re-applies AutoSize density to the top
 * activity. PageClient is a separate WebViewClient that logs page timing, keeps navigation inside
 * the same view and cancels loads with SSL errors; nothing here installs it.
 */
package com.dz.business.base.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.device.ActivityTracker;
import app.device.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import me.jessyan.autosize.AutoSize;

public final class DzWebView extends WebView {
    /**
     * Receives the 0 to 100 progress values WebView reports; while null, progress is ignored.
     */
    public Function1<? super Integer, Unit> loadProgressCallback;
    public Function1<? super String, Unit> loadTitleCallback;
    /**
     * Receives file input requests; since onShowFileChooser returns true, this handler is expected
     * to answer the ValueCallback.
     */
    public Function2<? super ValueCallback<Uri[]>, ? super WebChromeClient.FileChooserParams, Unit> onFileChooser;

    public DzWebView(Context context) {
        super(context);
        initWebView();
        // 2 is View.OVER_SCROLL_NEVER; going through the overriding setter also re-runs the
        // AutoSize density step below.
        setOverScrollMode(2);
    }

    /**
     * Called from the constructor, so every callback field is still null here; the client reads
     * the fields only when events arrive.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network and ignores cached
        // responses.
        settings.setCacheMode(2);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        // A fixed 100 percent text zoom keeps the system font size setting from scaling page text.
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // HTTPS pages may not load HTTP scripts or frames; images over HTTP still load.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (loadProgressCallback != null) {
                    getLoadProgressCallback().invoke(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only short titles that do not look like a URL or an error page are reported
                if (loadTitleCallback != null && title != null && title.length() != 0 && title.length() <= 20
                        && !StringsKt.contains(title, "http", false)
                        && !StringsKt.contains(title, "404", false)
                        && !StringsKt.contains(title, "500", false)
                        && !StringsKt.contains(title, "\u7f51\u9875\u65e0\u6cd5\u6253\u5f00", false)
                        && !StringsKt.contains(title, "\u627e\u4e0d\u5230\u7f51\u9875", false)) {
                    // Matching is case-sensitive, so a title containing HTTP in capitals still
                    // passes; a 25 character title is dropped, and the caller keeps whatever title
                    // it showed before.
                    getLoadTitleCallback().invoke(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                    WebChromeClient.FileChooserParams params) {
                // Unlike the other callbacks this one is invoked without a null check, so it has
                // to be set before any page opens a file input.
                getOnFileChooser().invoke(callback, params);
                return true;
            }
        });
    }

    /**
     * These casts are unchecked and return null when no callback has been set.
     */
    public final Function1<Integer, Unit> getLoadProgressCallback() {
        return (Function1<Integer, Unit>) loadProgressCallback;
    }

    public final Function1<String, Unit> getLoadTitleCallback() {
        return (Function1<String, Unit>) loadTitleCallback;
    }

    public final Function2<ValueCallback<Uri[]>, WebChromeClient.FileChooserParams, Unit> getOnFileChooser() {
        return (Function2<ValueCallback<Uri[]>, WebChromeClient.FileChooserParams, Unit>) onFileChooser;
    }

    public final void setLoadProgressCallback(Function1<? super Integer, Unit> loadProgressCallback) {
        this.loadProgressCallback = loadProgressCallback;
    }

    public final void setLoadTitleCallback(Function1<? super String, Unit> loadTitleCallback) {
        this.loadTitleCallback = loadTitleCallback;
    }

    public final void setOnFileChooser(Function2<? super ValueCallback<Uri[]>, ? super WebChromeClient.FileChooserParams, Unit> onFileChooser) {
        this.onFileChooser = onFileChooser;
    }

    @Override
    public void setOverScrollMode(int overscrollMode) {
        super.setOverScrollMode(overscrollMode);
        // Re-applies the AutoSize density adaptation for the current activity
        Logger.Companion logger = Logger.Companion;
        logger.d("AutoSize", "setOverScrollMode ");
        // With no tracked top activity, the density is left unchanged.
        Activity activity = ActivityTracker.Companion.getTopActivity();
        if (activity != null) {
            logger.d("AutoSize", "setOverScrollMode activity " + activity + " ");
            AutoSize.autoConvertDensityOfGlobal(activity);
        }
    }

    public static class PageClient extends WebViewClient {
        /**
         * Set in onPageStarted and read in onPageFinished; one field serves every page, so
         * overlapping loads report time since the latest start, e.g. started at 1000 ms and
         * finished at 1350 ms logs 350.
         */
        public long pageStartTime;
        public final String logTag;

        public PageClient() {
            logTag = "mWebView";
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.Companion.d(logTag, "onPageFinished=> " + url + " : " + (System.currentTimeMillis() - pageStartTime));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.Companion.d(logTag, "onPageStarted=> " + url + " ");
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.Companion.d(logTag, "shouldOverrideUrlLoading=> " + request.getUrl());
            String url = request.getUrl().toString();
            // Every navigation is loaded into this same view, and returning true stops WebView
            // from handling the request itself.
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }
    }
}

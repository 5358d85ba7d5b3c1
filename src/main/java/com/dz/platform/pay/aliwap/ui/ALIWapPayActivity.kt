/*
 * Loads an HTML fragment from the "link" extra into a WebView and keeps the WebView hidden while
 * the page works. If the page leads to an alipay-scheme link, that link is handed to another app
 * and the screen closes when the user comes back. init must run its steps in order: bars, layout,
 * bindViews (which creates the WebView and finds the containers), then initData, which configures
 * and loads it. The WebView starts detached from the layout. Once the local document finishes
 * loading, a delayed task attaches and shows it, unless an external app was launched first.
 * onDestroy cancels that pending task.
 */
package com.dz.platform.pay.aliwap.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import app.coroutine.scope.CoroutineScopeHolder
import app.device.DeviceUtils
import app.device.Logger
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.common.R.color
import com.dz.platform.pay.aliwap.R.id
import com.dz.platform.pay.aliwap.R.layout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ALIWapPayActivity : AppCompatActivity() {

    /**
     * Created in code by bindViews rather than inflated, and left out of the layout until
     * showWebView adds it to webViewParent.
     */
    private var webView: WebView? = null
    private var webViewParent: ViewGroup? = null
    private var titleLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    /**
     * Handle for the delayed show task, cancelled in onDestroy so the callback does not touch
     * views after the activity is destroyed.
     */
    private var loadTask: CoroutineScopeHolder? = null
    /**
     * Set once an alipay-scheme link has been started in another app; it suppresses the delayed
     * show and makes onResume finish the activity.
     */
    private var externalLaunched = false
    /**
     * Turns true on the first onPause and is never reset, so onResume finishes only on a resume
     * that follows leaving the screen.
     */
    private var paused = false

    fun initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
                .init()
    }

    /**
     * Adds the WebView with MATCH_PARENT (-1) in both dimensions only when it has no parent,
     * because the delayed task and the unresolvable-link branch can both call this and adding a
     * view that already has a parent throws.
     */
    fun showWebView(url: String?) {
        val view = webView
        if (view != null) {
            if (view.parent == null) {
                val params = ViewGroup.LayoutParams(-1, -1)
                webViewParent?.addView(view, params)
            }
            webViewParent?.visibility = View.VISIBLE
            titleLayout?.visibility = View.VISIBLE
            view.visibility = View.VISIBLE

            // Replaces the transparent bars from initStatusBar with solid card-coloured bars,
            // using dark icons only outside dark mode and fitting content below the system bars.
            ImmersionBar.with(this)
                    .statusBarColor(color.common_card_FFFFFFFF)
                    .navigationBarColor(color.common_card_FFFFFFFF)
                    .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
                    .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
                    .fitsSystemWindows(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR).init()
        }
    }

    // Shows the page after a delay unless Alipay has been opened meanwhile
    fun scheduleShowWebView(url: String?) {
        // externalLaunched is read when the 1800 ms task fires, not when it is scheduled, so a
        // launch during the wait still keeps the page hidden.
        loadTask = TaskManager.delayTask(1800L) {
            if (!externalLaunched) {
                showWebView(url)
            }
        }
    }

    /**
     * Must run after bindViews, because webView!! throws if it is still null; a missing extra
     * reaches wrapHtml as null and StringBuffer appends the text "null".
     */
    fun initData() {
        configureWebView(this)
        val link = intent.getStringExtra("link")
        Logger.debug("king_pay-aliwappay", "initData:link：$link")
        val view = webView!!
        val data = wrapHtml(link)
        // With a null base URL the page reports about:blank as its URL, which is what
        // onPageFinished matches to schedule showing the WebView.
        view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(view, null, data, "text/html", "UTF-8", null)
    }

    /**
     * Wraps the fragment without escaping; for example "<form>…</form>" becomes "<!DOCTYPE
     * HTML><html><body><form>…</form></body></html>".
     */
    fun wrapHtml(html: String?): String {
        val stringBuffer = StringBuffer().append("<!DOCTYPE HTML>")
                .append("<html>")
                .append("<body>")
                .append(html)
                .append("</body>")
                .append("</html>")
        return stringBuffer.toString()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * When webView is null no settings or clients are applied, but the click listeners below are
     * still attached because they use null-safe calls.
     */
    fun configureWebView(activity: Activity) {
        val web = webView
        if (web != null) {
            web.setHorizontalScrollbarOverlay(false)
            web.setHorizontalScrollBarEnabled(false)
            web.setVerticalScrollBarEnabled(false)
            val webSettings = web.settings
            webSettings.setJavaScriptEnabled(true)
            webSettings.setSupportZoom(false)
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
            webSettings.setAllowFileAccess(true)
            webSettings.setUseWideViewPort(true)
            webSettings.setDatabaseEnabled(true)
            webSettings.setDomStorageEnabled(true)
            webSettings.setAppCacheEnabled(true)
            if (Build.VERSION.SDK_INT >= 21) {
                // setMixedContentMode exists only from API 21; NEVER_ALLOW blocks http
                // subresources inside https pages.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }

            web.setFocusable(true)
            web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            web.setVerticalScrollBarEnabled(false)

            // 支持下载
            web.setDownloadListener(ExternalDownloadListener(activity))

            web.setWebChromeClient(ChromeClient())
            web.setWebViewClient(object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Logger.debug("king_pay-aliwappay", "AliWapPayActivity:onPageFinished:url：$url")
                    if (url != null) {
                        if (!TextUtils.isEmpty(url)) {
                            // Only the locally loaded document reports about:blank, so pages
                            // reached later through http(s) navigation do not schedule another
                            // show.
                            if (url.contains("about:blank")) {
                                this@ALIWapPayActivity.scheduleShowWebView(url)
                            }
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    Logger.debug("king_pay-aliwappay", "AliWapPayActivity:onPageStarted:url：$url")
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Logger.debug("king_pay-aliwappay", "AliWapPayActivity:shouldOverrideUrlLoading:url：$url")
                    if (url != null) {
                        // Before starting the link, resolveActivity with MATCH_DEFAULT_ONLY checks
                        // that some app can handle it; if none can, the WebView is shown instead.
                        // Any exception is swallowed and the method still returns true.
                        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    startActivity(intent)
                                    externalLaunched = true
                                    // After the external launch the WebView's height is collapsed
                                    // to 0 and the title is hidden, so nothing is visible if the
                                    // user returns before onResume finishes the activity.
                                    val params = webView?.layoutParams
                                    if (params != null) {
                                        params.height = 0
                                    }
                                    web.setLayoutParams(params)
                                    titleLayout
                                            ?.setVisibility(View.GONE)
                                } else {
                                    showWebView(url)
                                }
                            } catch (ignore: Exception) {
                            }
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            // http(s) links are loaded by hand into the same WebView, and true is
                            // returned so the default handling does not load them a second time.
                            if (view != null) {
                                view.loadUrl(url)
                                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                            }
                        } else {
                            // Any other scheme is consumed and never loaded; a null url also
                            // reaches the final return true.
                            return true
                        }
                    }
                    return true
                }
            })
        }
        closeButton?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                this@ALIWapPayActivity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // A click listener makes the title bar clickable, so taps on it are consumed and only
        // reported to the analytics helper.
        titleLayout?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    fun init() {
        initStatusBar()
        loadView()
        bindViews()
        initData()
    }


    fun loadView() {
        setContentView(layout.aliwap_pay_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }


    /**
     * Cancels the pending show task before teardown so it cannot attach the WebView to a destroyed
     * activity.
     */
    override fun onDestroy() {
        loadTask?.cancelScope()
        super.onDestroy()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Finishes only when both flags hold, so returning from the launched payment app closes
        // this screen.
        if (paused) {
            if (externalLaunched) {
                finish()
            }
        }
    }

    fun bindViews() {
        webView = WebView(this)
        webViewParent = this.findViewById<ViewGroup>(id.webview_parent)
        titleLayout = this.findViewById<LinearLayout>(id.ll_close_title)
        closeButton = this.findViewById<ImageView>(id.iv_close)
    }

    class ChromeClient : WebChromeClient()

    // 这个事件仅供下载使用
    class ExternalDownloadListener(val activity: Activity) : DownloadListener {

        /**
         * Every download URL is sent to the system as ACTION_VIEW, and whichever app handles it
         * opens it; the WebView does not download anything itself.
         */
        override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
    }

}

/*
 * Hosts a pooled DzWebView in a component bound to a URL string, with a progress bar and a status
 * view around it. initListeners takes the web view from WebPool and builds the JsBridge, and
 * initData reads webView, so initListeners must have run first. Binding data or calling loadUrl
 * starts the load and reports the URL to analytics. Progress callbacks drive the bar and, at 100,
 * the status view, where loadFailed picks the state. Callers learn of completion through
 * notifyLoaded and WebLoadCallback.
 */
package com.dz.business.base.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import com.dz.business.base.databinding.BbaseCompWebviewBinding
import com.dz.business.base.ui.web.DzWebView
import com.dz.business.base.ui.web.WebPool
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import app.jsbridge.JsBridge
import app.status.StatusInfo
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.util.ActivityUtil

class WebViewComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    UIConstraintComponent<BbaseCompWebviewBinding, String>(
        context,
        attrs,
        defStyleAttr
    ) {
    /**
     * Set in initListeners; reading webView or calling setWebTitleListener before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: DzWebView
    private lateinit var mWebManager: JsBridge

    val webView: WebView
        get() = mWebView
    val webManager: JsBridge
        get() = mWebManager

    /**
     * True after a main-frame error since the last page start; read when progress reaches 100.
     */
    private var loadFailed = false
    /**
     * Must be assigned before a page opens a file chooser, because the chooser hook calls it
     * directly and throws if it is still unassigned.
     */
    lateinit var onShowFileChooser : (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams)->Unit
    /**
     * Set only by notifyLoaded and never cleared here, so a reload does not reset it.
     */
    private var loaded = false
    private var webLoadCallback: WebLoadCallback? = null

    fun setWebLoadCallback(callback: WebLoadCallback?) {
        webLoadCallback = callback
        // A callback registered after notifyLoaded fires at once, so a late registration still
        // hears of the load.
        if (loaded) {
            callback?.onLoaded()
        }
    }

    interface WebLoadCallback {
        fun onLoaded()
    }

    @SuppressLint("JavascriptInterface")
    fun addJsBridge(jsBridge: Any) {
        // Page scripts reach this object as window.callAndroid.
        webView.addJavascriptInterface(jsBridge, "callAndroid")
    }

    override fun onDataChanged(data: String?) {
        super.onDataChanged(data)
        // A null binding still loads, with an empty URL, rather than skipping the load.
        val url = data ?: ""
        webView.loadUrl(url)
        // Reports the same URL to the Sensors Data SDK after the load has started.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url)
    }

    /** Loads the url, as binding it as data does. */
    fun loadUrl(url: String) = onDataChanged(url)

    fun isLoaded():Boolean{
        return loaded
    }

    fun goBack():Boolean{
        // True means the web view used the back step itself; false leaves the back press to the
        // caller.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Marks the page loaded and notifies the current callback, if one is set.
     */
    fun notifyLoaded(){
        loaded = true
        webLoadCallback?.onLoaded()
    }

    fun reload() {
        webView.reload()
    }

    override fun initListeners() {
        mWebView = WebPool.getInstance().obtainWebView(context).apply {
            setLoadProgressCallback { progress ->
                if (progress < 100) {
                    // The fade-out listener leaves the bar GONE, so each new load below 100 must
                    // make it visible again.
                    if (mViewBinding.loadingBar.visibility == GONE) {
                        mViewBinding.loadingBar.visibility = VISIBLE
                    }
                }
                // Example: progress 40 shows the bar at 40; progress 100 fills it and then starts
                // a 200 ms fade to alpha 0.
                mViewBinding.loadingBar.progress = progress
                if (progress == 100) {
                    mViewBinding.loadingBar.animate().setListener(LoadingBarAnimatorListener(this@WebViewComp)).alpha(0f).setDuration(200)
                    // A failed main frame shows the status view with a retry action
                    if (loadFailed) {
                        mViewBinding.statusCom.onDataChanged(StatusInfo().apply {
                            withState(2)
                            withListener {
                                // Clearing the flag before reloading lets the next progress 100
                                // show state 4 unless a new error arrives.
                                loadFailed = false
                                mWebView.reload()
                            }
                        })
                    } else {
                        mViewBinding.statusCom.onDataChanged(StatusInfo().apply {
                            withState(4)
                        })
                    }
                }
            }
            setOnFileChooser { filePathCallback, fileChooserParams ->
                onShowFileChooser.invoke(filePathCallback, fileChooserParams)
            }
            setWebViewClient(object : DzWebView.PageClient(){
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Each page start clears the flag, so an error only counts for the load that
                    // raised it.
                    loadFailed = false
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures count; a failing image or script request leaves the
                    // page in the non-error state.
                    if (request?.isForMainFrame == true) {
                        loadFailed = true
                    }
                }
            })
        }
        // Built after the web view exists, from the activity resolved for this view and from this
        // component.
        mWebManager = JsBridge(ActivityUtil.getActivity(this), this)
    }

    fun setWebTitleListener(callback: (String) -> Unit) {
        // Delegates to the pooled view, so it must follow initListeners.
        mWebView.setLoadTitleCallback(callback)
    }

    override fun initData() {
        // Index 0 puts the web view beneath any other children of flContent.
        mViewBinding.flContent.addView(webView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun initObservers() {}

    /**
     * The recycler hooks defer to RecyclerCellHelper for this view's cell, parent list and adapter
     * position.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int =
        RecyclerCellHelper.getAdapterPosition(this)
}

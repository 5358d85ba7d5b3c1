/*
 * Shows marketing dialogs and preloads their content. For web dialogs, `preloadMarketing` caches a
 * WebViewComp that is already loading the bean's action, keyed by marketing id and tagged with a
 * page id; for other dialogs it warms the image cache. `getWebViewComp` later takes the cached
 * view or builds a fresh one. A lifecycle listener, registered on the first preload, drops cached
 * pages whose tag equals a destroyed activity's id. Dialogs start through the BCommonMR
 * operation-dialog intent, and `trackMarketingPosition` reports position events.
 */
package com.dz.business.base.bcommon

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.ad.state.marketing.MarketingWebPage
import app.jsbridge.UrlHelper
import app.device.ActivityTracker
import app.device.Logger
import app.image.ImageLoader
import app.router.withDismissCallback
import app.ui.marker.BaseMarker
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.WebViewComp
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.base.module.AppModule

object MarketingDialogManager : BaseMarker {
    /**
     * Keeps the lifecycle listener from being added to the Application more than once; it is set
     * on the first `preloadMarketing` call.
     */
    private var lifecycleRegistered = false
    /**
     * Preloaded web pages keyed by marketing id; an entry leaves when `getWebViewComp` takes it or
     * when the activity it is tagged with is destroyed.
     */
    private val taskCache = mutableMapOf<String, MarketingWebPage>()
    private val lifecycleCallbacks = ActivityLifecycleListener()

    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // do nothing
        }

        override fun onActivityStarted(activity: Activity) {
            // do nothing
        }

        override fun onActivityResumed(activity: Activity) {
            // do nothing
        }

        override fun onActivityPaused(activity: Activity) {
            // do nothing
        }

        override fun onActivityStopped(activity: Activity) {
            // do nothing
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            // do nothing
        }

        // Compares each cached page's url field, which `preloadMarketing` sets to a page id, with
        // the destroyed activity's UI id. Matches are removed through the iterator so the map is
        // not changed while it is being iterated.
        override fun onActivityDestroyed(activity: Activity) {
            val activityId = ActivityTracker.instance.getUiId(activity)
            Logger.debug("MarketingDialogManager", "onActivityDestroyed  $activityId")
            val iterator = taskCache.entries.iterator()
            while (iterator.hasNext()) {
                val marketingWebPage = iterator.next().value
                if (marketingWebPage != null && TextUtils.equals(marketingWebPage.getUrl(), activityId)) {
                    Logger.debug("MarketingDialogManager", "onActivityDestroyed remove =${marketingWebPage.getUrl()}")
                    iterator.remove()
                }
            }
        }
    }

    fun doShowMarketingDialog(
        activity: Activity,
        operationBean: BaseOperationBean,
        sourceNode: SourceNode?,
        close: (() -> Unit)?,
        dismiss: (() -> Unit)?
    ) {
        // Returns without showing anything when the activity is finishing or destroyed, since the
        // dialog would have no live host.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val intent = BCommonMR.get().operationDialog()
        // Only BaseActivity exposes an `activityPageId`; for other activities the intent starts
        // without one.
        if (activity is BaseActivity<*, *>) {
            intent.setActivityPageId(activity.activityPageId)
        }
        intent.setOperationBean(operationBean)
        intent.setSourceNode(sourceNode)
        intent.setClose(close)
        // The caller's dismiss callback is optional, so the wrapper invokes it only when it is
        // non-null.
        intent.withDismissCallback {
            dismiss?.invoke()
        }
        intent.start()
    }

    /** The reader's exit form: a close action, no dismiss action; no activity, no dialog. */
    fun showMarketingDialog(activity: Activity?, operationBean: BaseOperationBean, sourceNode: SourceNode?, close: () -> Unit) {
        activity ?: return
        doShowMarketingDialog(activity, operationBean, sourceNode, close, null)
    }

    /**
     * Each preloaded WebView is handed out once: `remove()` takes it out of the cache, so a second
     * call for the same `identifyId` builds and loads a new WebViewComp.
     */
    fun getWebViewComp(context: Context, marketingBean: BaseOperationBean): WebViewComp {
        Logger.debug("MarketingDialogManager", "getWebViewComp  ${marketingBean.identifyId}")
        val webCache = taskCache.remove(marketingBean.identifyId)?.getWebView()
        val webView = if (webCache != null) {
            Logger.debug("MarketingDialogManager", "getWebViewComp  webCache${marketingBean.identifyId}")
            webCache
        } else {
            val web = WebViewComp(context)
            // A null action is passed on as an empty string before login parameters are appended.
            web.loadUrl(resolveAction(marketingBean.action ?: ""))
            web
        }
        return webView
    }

    fun resolveAction(action: String): String {
        return UrlHelper.Companion.appendLoginParams(action)
    }

    fun registerLifecycleCallbacks() {
        AppModule.INSTANCE.getApplication()
            .registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun preloadMarketing(activity: Activity, marketingBean: BaseOperationBean) {
        Logger.debug("MarketingDialogManager", "preloadMarketing ")
        // The flag is set before registering, so every later preload skips registration.
        if (!lifecycleRegistered) {
            lifecycleRegistered = true
            registerLifecycleCallbacks()
        }
        if (marketingBean.isWebDialog) {
            val marketingWebPage = MarketingWebPage(marketingBean, marketingBean.identifyId)
            if (activity is BaseActivity<*, *>) {
                // The page is tagged with `activityPageId` for a BaseActivity and with the
                // tracker's UI id otherwise; `onActivityDestroyed` matches against the UI id.
                marketingWebPage.setUrl(activity.activityPageId)
            } else {
                marketingWebPage.setUrl(ActivityTracker.instance.getUiId(activity))
            }
            val webViewComp = WebViewComp(activity)
            webViewComp.loadUrl(resolveAction(marketingBean.action ?: ""))
            marketingWebPage.setWebView(webViewComp)
            // A second preload with the same marketing id replaces the earlier cached page.
            taskCache[marketingWebPage.getMarketingId()] = marketingWebPage
            Logger.debug("MarketingDialogManager", "preloadMarketing  marketingTaskMap${taskCache.size}")
        } else {
            // Non-web dialogs only warm the image loader with the application context; nothing is
            // cached, and a null or empty image URL is skipped.
            val image = marketingBean.image
            if (!image.isNullOrEmpty()) {
                ImageLoader.loadImage(AppModule.INSTANCE.getApplication(), image)
            }
        }
    }

    /**
     * Works like `doShowMarketingDialog` but accepts a null activity and defaults the source node
     * and both callbacks to null.
     */
    fun showIfAlive(
        activity: Activity?,
        marketingBean: BaseOperationBean,
        sourceNode: SourceNode? = null,
        close: (() -> Unit)? = null,
        dismiss: (() -> Unit)? = null
    ) {
        if (activity == null) {
            return
        }
        if (!activity.isDestroyed && !activity.isFinishing) {
            doShowMarketingDialog(activity, marketingBean, sourceNode, close, dismiss)
        }
    }

    /**
     * Builds one position-action event from the bean. `type` becomes the action, and the bean's
     * ids, title and tactic info fill the fields. The action scheme is parsed into the event, and
     * `popupScene` becomes the ptype before `track()` sends it.
     */
    fun trackMarketingPosition(baseOperationBean: BaseOperationBean, type: Int) {
        val positionEvent = DzTrackEvents.instance.getPositionActionEvent()
            .setAction(type)
            .setActivityId(baseOperationBean.activityId)
            .setOtypeId(baseOperationBean.id)
            .setTitle(baseOperationBean.title)
        positionEvent.setTacticInfo(baseOperationBean.userTacticInfo)
        positionEvent.parseScheme(baseOperationBean.action)
        positionEvent.setPtype(baseOperationBean.popupScene)
            .setOtypeType(baseOperationBean.actTypeInfo)
            .track()
    }
}

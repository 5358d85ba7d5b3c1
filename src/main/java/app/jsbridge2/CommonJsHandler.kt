/*
 * Dispatches web-page bridge calls to private methods by exact action string, and handle returns
 * true for each of the eight listed actions and false for any other. Each method reads what it
 * needs from the JsInvocation: params, activity, callback or web view component. onShelfBookAdd,
 * putSource and deepLink always write an empty response, and getSource answers only from a
 * WebActivity. closeDialog, readyToShow, showMarketingDialog and closePage never write to the
 * JsResult.
 */
package app.jsbridge2

import app.device.ActivityTracker
import app.device.Logger
import app.jsbridge.api.JsHandler
import app.jsbridge.api.JsInvocation
import app.jsbridge.api.JsResult
import app.shelf.edit.EditBookStore
import com.dz.business.track.trace.RouteBeanProvider
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.track.trace.SourceNode
import com.dz.business.web.ui.page.WebActivity
import com.dz.platform.common.router.SchemeRouter
import org.json.JSONObject

/**
 * 通用
 */
class CommonJsHandler : JsHandler {
    override fun getName(): String = "Common"

    override fun handle(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ): Boolean {
        // A matched branch returns true even when its method ends up doing nothing, for example
        // closePage with a null activity.
        when (jsInvokeRequest.action) {
            "closeDialog" -> {
                closeDialog(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "readyToShow" -> {
                readyToShow(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "showMarketingDialog" -> {
                showMarketingDialog(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "closePage" -> {
                closePage(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "onShelfBookAdd" -> {
                onShelfBookAdd(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "putSource" -> {
                putSource(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "getSource" -> {
                getSource(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            "deepLink" -> {
                openDeepLink(jsInvokeRequest, jsInvokeResponse)
                return true
            }
            else -> return false
        }
    }

    private fun showMarketingDialog(
        request: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        // If params cannot be turned into a bean, fromJson yields null and nothing is shown. The
        // dialog targets whatever activity is on top, not necessarily the one hosting the page.
        BaseOperationBean.fromJson(request.params)
            ?.let {
                MarketingDialogManager.showIfAlive(
                    ActivityTracker.instance.getTopActivity(),
                    it
                )
            }
    }

    private fun readyToShow(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        Logger.i(
            "DzJsBridge",
            "doInvoke readyToShow"
        )
        // Signals the page's web view component that the page has loaded; nothing is sent back to
        // JavaScript.
        jsInvokeRequest.webViewComp.notifyLoaded()
    }

    private fun closeDialog(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        // With no callback attached this is a no-op; no response is written either way.
        jsInvokeRequest.callback?.onEvent()
    }


    private fun closePage(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        // Finishes the hosting activity if there is one; no response is written.
        jsInvokeRequest.activity?.finish()
    }

    private fun onShelfBookAdd(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        refreshBookshelf()
        jsInvokeResponse.respondEmpty()
    }


    private fun putSource(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        // Params that fail to parse skip recording, but the empty response below is still sent.
        SourceNode.Companion().parse(jsInvokeRequest.params)
            ?.let { source ->
                RouteBeanProvider.TraceReporter.record(source)

            }
        jsInvokeResponse.respondEmpty()
    }

    private fun getSource(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        val activity = jsInvokeRequest.activity
        if (activity is WebActivity) {
            // A null route source becomes an empty string, so the reply is {"source":""}. A host
            // that is not a WebActivity gets no reply at all.
            val source = activity.getRouteSource() ?: ""
            JSONObject().apply {
                put("source", source)
            }
                .toString()
                .also {
                    jsInvokeResponse.respondSuccess(it)
                }

        }
    }

    private fun openDeepLink(
        jsInvokeRequest: JsInvocation,
        jsInvokeResponse: JsResult
    ) {
        // The params must be valid JSON, or JSONObject's constructor throws JSONException before
        // routing. A missing "uri" key makes optString return an empty string.
        SchemeRouter.route(JSONObject(jsInvokeRequest.params).optString("uri"))
        jsInvokeResponse.respondEmpty()
    }


    private fun refreshBookshelf() {
        // Posts null to the edit store's selection observable; subscribers receive that null as
        // the refresh trigger.
        EditBookStore.get().observeSelection().post(null)
    }

}

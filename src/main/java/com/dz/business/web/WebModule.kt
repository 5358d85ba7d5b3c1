/*
 * Sets up the web feature when the module is created. The web-view page's route is bound to
 * WebActivity, and the shared JsApiRegistry receives the bridge module plus four handler classes.
 * getPriority reports 2 to the module loader, and the protocol and exit callbacks do nothing.
 */
package com.dz.business.web

import app.jsbridge.api.JsApiRegistry
import app.jsbridge.api.JsBridgeModule
import app.jsbridge2.CommonJsHandler
import app.jsbridge2.RechargeJsHandler
import app.jsbridge2.TrackJsHandler
import com.dz.business.base.web.WebMR
import com.dz.business.web.jsh.NetworkJSH
import com.dz.business.web.ui.page.WebActivity
import com.dz.foundation.base.module.LibModule
import router.RouteExtKt.routeTo

/** 网页模块: binds WebMR's page and registers the JS bridge and its handlers for every web view. */
class WebModule : LibModule() {
    override fun getPriority(): Int = 2
    override fun onAgreeProtocol(boolean: Boolean) = Unit
    override fun onAppExit() = Unit

    override fun onCreate() {
        routeTo(WebMR.get().webViewPage(), WebActivity::class.java)
        JsApiRegistry.getInstance().apply {
            registerApi(JsBridgeModule::class.java)
            registerHandler(CommonJsHandler::class.java)
            registerHandler(TrackJsHandler::class.java)
            registerHandler(RechargeJsHandler::class.java)
            // NetworkJSH comes from this module's own package, next to the three handlers from the
            // bridge library.
            registerHandler(NetworkJSH::class.java)
        }
    }
}

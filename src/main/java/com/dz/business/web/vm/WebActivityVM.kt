package com.dz.business.web.vm

import com.dz.business.base.vm.PageVM
import com.dz.business.base.web.intent.WebViewIntent

/** The web page's view model: the route's intent and the address it names. */
class WebActivityVM : PageVM<WebViewIntent>() {
    fun getWebViewIntent(): WebViewIntent? = intent

    fun getUrl(): String = intent?.url ?: ""
}

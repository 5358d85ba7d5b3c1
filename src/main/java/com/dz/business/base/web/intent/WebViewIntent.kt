/*
 * Route intent whose two fields stay null unless the caller sets them.
 */
package com.dz.business.base.web.intent

import com.dz.foundation.router.RouteIntent

/**
 * 打开网页：url 为地址，title 为空时页面用网页自己的标题。
 */
class WebViewIntent : RouteIntent() {
    var url: String? = null
    var title: String? = null
}

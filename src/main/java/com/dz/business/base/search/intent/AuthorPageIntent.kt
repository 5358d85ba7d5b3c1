/*
 * Route intent whose single field stays null unless the caller sets it.
 */
package com.dz.business.base.search.intent

import com.dz.foundation.router.RouteIntent

/**
 * 作者主页，按作者名打开。
 */
class AuthorPageIntent : RouteIntent() {
    var author: String? = null
}

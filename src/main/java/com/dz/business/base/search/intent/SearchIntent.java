/*
 * Route target for search that carries no parameters of its own, relying only on the RouteIntent
 * base.
 */
package com.dz.business.base.search.intent;

import com.dz.foundation.router.RouteIntent;

public final class SearchIntent extends RouteIntent {
}

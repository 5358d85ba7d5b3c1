package app.track.util

import com.dz.business.track.trace.SourceNode
import com.dz.foundation.router.RouteIntent

/**
 * 页面的来源节点：打开页面的路由意图所带的 routeSource（JSON）。
 */
object SourceNodeFactory {

    /** null when the intent carries no (or no readable) source */
    @JvmStatic
    fun fromIntent(intent: RouteIntent?): SourceNode? = SourceNode.parseSourceNode(intent?.routeSource)
}

fun getSourceNode(intent: RouteIntent?): SourceNode? = SourceNodeFactory.fromIntent(intent)

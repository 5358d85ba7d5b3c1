/*
 * Builds a SourceNode from a RouteIntent; build only delegates to the toSourceNode extension.
 */
package com.dz.business.track.trace

import com.dz.foundation.router.RouteIntent

/** 跳转携带的来源（routeSource JSON）；没有或无法解析时为 null */
fun RouteIntent.toSourceNode(): SourceNode? = SourceNode.Companion().parse(routeSource)

object SourceNodeBuilder {

    fun build(intent: RouteIntent): SourceNode? = intent.toSourceNode()
}

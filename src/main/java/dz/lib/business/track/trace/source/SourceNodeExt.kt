package dz.lib.business.track.trace.source

import com.dz.business.track.trace.RouteBeanProvider
import com.dz.business.track.trace.SourceNode

/** 记录为下一次跳转的来源 */
fun SourceNode.record() = RouteBeanProvider.updateSourceNode(this)

/*
 * Handles a tap on a section header's action link. Only a bean of type "sj" acts on it. That path
 * builds a SourceNode from the bean's channel and column fields and stores it with TraceReporter.
 * It then opens the common list screen for the column and records a click trace on the tapped
 * view. Any other type ignores the tap.
 */
package com.dz.business.store.ui.component

import android.view.View
import store.bean.GroupTopBean
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import com.dz.business.track.trackClickBuild
import com.dz.business.base.store.StoreMR
import com.dz.business.track.trace.SourceNode

class GroupTopCompClickListener(private val bean: GroupTopBean) : (View) -> Unit {
    override fun invoke(view: View) {
        if (bean.type == "sj") {
            // The origin "nsc" and contentType "column" are fixed, and the header title doubles as
            // the column name. The node is stored before the list screen starts.
            val sourceNode = SourceNode()
            sourceNode.origin = "nsc"
            sourceNode.channelId = bean.channelId
            sourceNode.channelPos = bean.channelPos
            sourceNode.channelName = bean.channelName
            sourceNode.columnPos = bean.columnPos
            sourceNode.columnId = bean.columnId.orEmpty()
            sourceNode.columnName = bean.title.orEmpty()
            sourceNode.contentType = "column"
            TraceReporter.setSourceNode(sourceNode)
            val intent = StoreMR.get().commonList()
            intent.title = bean.title.orEmpty()
            // columnId must be non-null for type "sj". A null throws here after the node is
            // stored, so the screen is never started and no trace is recorded.
            intent.columnId = bean.columnId!!
            intent.start()
            view.trackClickBuild(channelId = bean.channelId,
                channelName = bean.channelName,
                columnId = bean.columnId,
                columnName = bean.title)
        }
    }
}

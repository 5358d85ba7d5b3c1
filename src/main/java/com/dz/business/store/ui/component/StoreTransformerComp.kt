/*
 * Builds a horizontal row of IconTextComp entries from a ClassifyCellData's columnList, with a
 * weighted spacer between neighbours so the entries spread across the row. Clicking an entry
 * clears its red dot and may post HideRedDotEvent when no column still has isHasRedDot == 1. The
 * click then records the trace node, routes to the entry's action and attaches tracking
 * parameters. After the row is built, the same all-read check runs once for the whole list, keyed
 * on the last column's channelPos.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.red.dot.RedDotStore
import store.bean.ClassifyCellData
import com.dz.business.track.applyTrackParams
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import com.dz.business.base.store.intent.HideRedDotEvent
import com.dz.business.store.databinding.StoreTransfoCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter

/**
 * 转换列表组件
 */
class StoreTransformerComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : UIConstraintComponent<StoreTransfoCompBinding, ClassifyCellData>(
    context, attrs, defStyleAttr
) {
    override fun initData() {}

    override fun initView() {}

    override fun initListener() {}

    override fun onDataChanged(cellData: ClassifyCellData?) {
        super.onDataChanged(cellData)
        cellData ?: return
        // This return happens before removeAllViews, so an empty list keeps any entries from an
        // earlier bind. It also guarantees that last() below has an element.
        if (cellData.columnList.isEmpty()) return
        val size = cellData.columnList.size
        // Rebinding clears the old children first, so entries are not appended twice.
        mViewBinding.llContent.removeAllViews()
        cellData.columnList.forEachIndexed { index, columnItem ->
            val item = IconTextComp(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
                onDataChanged(columnItem)
                setClickListener(this) {
                    this.clearRedDot()
                    // Only columns whose channelPos is "0" drive the global dot, and the check
                    // runs after clearRedDot on this entry.
                    if (columnItem.sourceNode?.channelPos == "0") {
                        if (cellData.columnList.firstOrNull { it.isHasRedDot == 1 } == null) {
                            //全部已读 通知小白点消失
                            RedDotStore.get().observeRedDot().post(HideRedDotEvent(true))
                        }
                    }
                    columnItem.sourceNode?.let { node ->
                        TraceReporter.record(node)
                    }
                    SchemeRouter.route(columnItem.action)
                    val node = columnItem.sourceNode
                    it.applyTrackParams(
                        channelId = node?.channelId,
                        channelName = node?.channelName,
                        columnId = node?.columnId,
                        columnName = node?.columnName,
                    )
                }
            }
            mViewBinding.llContent.addView(item)
            // Spacers go only between items. Three columns give item, spacer, item, spacer, item:
            // five children, with each spacer at weight 1 sharing the leftover width equally.
            if (index < size - 1) {
                val view = View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                }
                mViewBinding.llContent.addView(
                    view
                )
            }
        }
        // Covers a list that is already fully read when bound, so the dot is hidden without
        // waiting for a click.
        if (cellData.columnList.last().sourceNode?.channelPos == "0") {
            if (cellData.columnList.firstOrNull { it.isHasRedDot == 1 } == null) {
                //全部已读 通知小白点消失
                RedDotStore.get().observeRedDot().post(HideRedDotEvent(true))
            }
        }
    }
}

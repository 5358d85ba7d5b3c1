/*
 * Shows one book card in a store list, filling its cover, title, introduction, status tip and
 * author from a CommonItemBook. A tap reports a click event when the item has a source node, opens
 * the book detail page for the bound bookId, and then records a click trace on the tapped view.
 * Exposure is reported once, when the base class passes isFirst as true. The cell, parent list and
 * adapter position are all looked up through RecyclerCellHelper with this view.
 */
package com.dz.business.store.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.cover.model.CoverData
import com.dz.business.track.trackClickBuild
import app.device.Logger
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.R
import com.dz.business.store.data.CommonItemBook
import com.dz.business.store.databinding.StoreBookStyleSingle4CompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookStyleSingle4Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIConstraintComponent<StoreBookStyleSingle4CompBinding, CommonItemBook>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The card background is set once during setup instead of on every bind, because it does not
     * depend on the item.
     */
    override fun initListeners() {
        setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.common_card_FFFFFFFF
            )
        )
    }

    override fun initView() {

    }

    @SuppressLint("SetTextI18n")
    override fun onDataChanged(data: CommonItemBook?) {
        // A null item skips the block, so every view keeps whatever the previous bind wrote.
        super.onDataChanged(data)
        data?.let {
            mViewBinding.ivBookCover.onDataChanged(CoverData(data.coverWap, null))
            mViewBinding.tvBookName.text = data.bookName
            mViewBinding.tvBookDesc.text = data.introduction
            // A null statusTips writes an empty string, so a recycled view does not keep the last
            // item's tip.
            mViewBinding.tvStatus.text = data.statusTips ?: ""
            // Status 0 uses common_FF7238 and every other value uses common_FF61B8FF. Both
            // branches set a color, so a recycled view never keeps the previous item's color.
            if (data.status == 0) {
                mViewBinding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.common_FF7238
                    )
                )
            }else{
                mViewBinding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.common_FF61B8FF
                    )
                )
            }
            mViewBinding.tvAuthor.text = data.author.toString()
        }
    }

    override fun initListener() {
        // The order is click report, then navigation, then click trace. Each step reads mData when
        // the tap happens, so it follows the most recently bound item.
        setClickListener(this) {
            // 上报点击埋点
            mData?.sourceNode?.let {
                // With no source node, no click event is sent, but navigation and the trace call
                // still run.
                DzTrackEvents.get().hiveExposure().apply {
                    setSourceNodeForClick(it)
                    track()
                }
            }
            val intent = BookDetailMR.get().bookDetail()
            // bookId is passed as it is, including null when no item is bound.
            intent.bookId = mData?.bookId
            intent.start()
            val node = mData?.sourceNode
            // The node's contentName fills both title and contentName. Every field is null when
            // the item has no source node.
            it.trackClickBuild(
                title = node?.contentName,
                channelId = node?.channelId,
                channelName = node?.channelName,
                columnId = node?.columnId,
                columnName = node?.columnName,
                contentId = node?.contentId,
                contentName = node?.contentName
            )
        }
    }

    override fun onFirstExpose(isFirst: Boolean) {
        // The debug log and the exposure event both depend on isFirst. The event is also skipped
        // when there is no source node.
        if (isFirst) {
            Logger.d("recyclerView曝光(上报)", "通用栏目 ${mData?.sourceNode?.contentName}")
            mData?.sourceNode?.let {
                DzTrackEvents.get().hiveExposure().apply {
                    setSourceNodeForExposure(it)
                    track()
                }
            }
        }
    }

    /**
     * These three lookups hand this view to RecyclerCellHelper, which resolves the cell, the
     * parent list and the adapter position.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }
}

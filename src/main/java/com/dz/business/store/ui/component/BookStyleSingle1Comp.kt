/*
 * Binds one book item of a store column into a card that shows the cover, title, description, an
 * optional rank tag and up to three tags, and reports exposure and click events for it.
 * onDataChanged fills the views from the bound ColumnItem. onFirstExpose sends an exposure report
 * built from the item's sourceNode. The click handler registered in initObservers reports a click,
 * opens the book detail page for the bound id and attaches tracking fields to the clicked view.
 * The three RecyclerCellHelper overrides let the base component find its cell, parent list and
 * adapter position.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dz.business.track.trackData
import app.cover.model.CoverData
import app.device.Logger
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.R
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreBookStyleSingle1CompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookStyleSingle1Comp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreBookStyleSingle1CompBinding, ColumnItem>(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Reports only when isFirstExpose is true. If the item has no sourceNode, only the log line is
     * written and nothing is tracked.
     */
    override fun onFirstExpose(isFirstExpose: Boolean) {
        if (isFirstExpose) {
            Logger.d("recyclerView曝光(上报)", "一行单本曝光：${mData?.sourceNode?.contentName}")
            mData?.sourceNode?.let {
                val exposure = DzTrackEvents.get().hiveExposure()
                exposure.setSourceNodeForExposure(it)
                exposure.track()
            }
        }
    }

    override fun onDataChanged(data: ColumnItem?) {
        super.onDataChanged(data)
        data?.let {
            mViewBinding.ivBookCover.onDataChanged(
                CoverData(
                    it.img,
                    it.bookCoverTag
                )
            )
            mViewBinding.tvBookName.text = it.title
            mViewBinding.tvBookDesc.text = it.desc

            // The rank tag needs both tagId and rankName. When it is shown, the description drops
            // to one line to make room; otherwise it takes two lines. Both branches set the line
            // count and visibility, so a recycled view never keeps the previous item's layout.
            it.rankVo?.let { rankVo ->
                if (rankVo.tagId.isNullOrEmpty() || rankVo.rankName.isNullOrEmpty()) {
                    mViewBinding.tvBookDesc.setLines(2)
                    mViewBinding.tagRankView.setVisibility(View.GONE)
                } else {
                    mViewBinding.tvBookDesc.setLines(1)
                    mViewBinding.tagRankView.setVisibility(View.VISIBLE)
                    mViewBinding.tagRankView.setData(
                        rankVo.tagName ?: "",
                        rankVo.rankName ?: "",
                        rankVo.index ?: "",
                        rankVo.tagId ?: ""
                    )
                }
            } ?: let {
                // A missing rankVo gets the same two-line, hidden-tag layout as an incomplete one.
                mViewBinding.tvBookDesc.setLines(2)
                mViewBinding.tagRankView.setVisibility(View.GONE)
            }

            // At most the first three book tags are shown
            val tagList =
                if ((it.bookMark?.size ?: 0) > 3) it.bookMark?.subList(0, 3) else it.bookMark
            // bindTags receives null when the item has no bookMark; five marks are cut to the ones
            // at indices 0 to 2.
            mViewBinding.flTag.bindTags(tagList)
        }
    }

    override fun initListeners() {
        // The card background colour comes from resources and is applied once at setup rather than
        // on every bind.
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_card_FFFFFFFF))
    }

    override fun initObservers() {
        // mData is read when the click happens, so the report and the opened page follow the item
        // bound at that moment. The click event uses the same hiveExposure builder but is marked
        // with setSourceNodeForClick. setBookId can receive null when no data is bound.
        setClickListener(this) { view ->
            mData?.sourceNode?.let {
                val click = DzTrackEvents.get().hiveExposure()
                click.setSourceNodeForClick(it)
                click.track()
            }
            val intent = BookDetailMR.get().bookDetail()
            intent.setBookId(mData?.id)
            intent.start()
            // Each tracking field comes from sourceNode and is null when sourceNode is absent.
            view.trackData(
                title = mData?.sourceNode?.contentName,
                channel_id = mData?.sourceNode?.channelId,
                channel_name = mData?.sourceNode?.channelName,
                column_id = mData?.sourceNode?.columnId,
                column_name = mData?.sourceNode?.columnName,
                content_id = mData?.sourceNode?.contentId,
                content_name = mData?.sourceNode?.contentName
            )
        }
    }

    /**
     * Nothing is loaded here; all content comes from onDataChanged.
     */
    override fun initData() {}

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

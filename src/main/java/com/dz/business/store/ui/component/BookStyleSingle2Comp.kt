/*
 * Binds a book item into a 1 X 4 style cell that shows only the cover and title, and reports
 * exposure and click events for it. onDataChanged fills the views and hides the score view.
 * onFirstExpose reports the first exposure through the item's sourceNode. The click handler set in
 * initObservers reports a click, opens book detail for the bound id and tags the view with
 * tracking fields. Cell, list and position lookups are delegated to RecyclerCellHelper.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dz.business.track.trackData
import app.cover.model.CoverData
import app.device.Logger
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreBookStyleSingle2CompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 1 X 4 样式
 */
class BookStyleSingle2Comp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreBookStyleSingle2CompBinding, ColumnItem>(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Only the first exposure is reported. A bound item without a sourceNode is logged but not
     * tracked.
     */
    override fun onFirstExpose(isFirstExpose: Boolean) {
        if (isFirstExpose) {
            Logger.d("recyclerView曝光(上报)", "1x4样式  ${mData?.sourceNode?.contentName}")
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
            // The score view is hidden whatever the data holds, so this style never shows a score.
            mViewBinding.tvScore.setVisibility(View.GONE)
        }
    }

    override fun initListeners() {}

    override fun initObservers() {
        // mData is read at click time, so both the click report and the detail page follow the
        // item bound then. setBookId can receive null if nothing is bound.
        setClickListener(this) { view ->
            mData?.sourceNode?.let {
                val click = DzTrackEvents.get().hiveExposure()
                click.setSourceNodeForClick(it)
                click.track()
            }
            val intent = BookDetailMR.get().bookDetail()
            intent.setBookId(mData?.id)
            intent.start()
            // All tracking fields are null when the bound item has no sourceNode.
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
     * No setup is needed; the view content comes only from onDataChanged.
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

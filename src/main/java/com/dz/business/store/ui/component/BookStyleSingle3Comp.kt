/*
 * Binds one entry of a ranked book list, showing a medal icon for the top three positions and a
 * number for the rest, and reports exposure and click events. bindData uses the adapter position
 * passed in to choose how the rank is shown, where the other book cells use onDataChanged.
 * onFirstExpose reports again whenever the bound book id differs from the last one reported.
 * initData registers the click handler, which reports the click, opens book detail and tags the
 * view with tracking fields.
 */
package com.dz.business.store.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dz.business.track.trackData
import app.cover.model.CoverData
import app.device.Logger
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.R
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreBookStyleSingle3CompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookStyleSingle3Comp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreBookStyleSingle3CompBinding, ColumnItem>(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * 排行榜图标
     */
    val rankIcons = listOf(
        R.drawable.bbase_ic_rank_one_icon,
        R.drawable.bbase_ic_rank_two_icon,
        R.drawable.bbase_ic_rank_three_icon
    )

    // Id of the last reported book; exposure is reported again when the bound book changes
    var lastBookId = ""

    override fun onFirstExpose(isFirstExpose: Boolean) {
        // A recycled cell that now shows a different book reports even when isFirstExpose is
        // false. For example, if lastBookId is "12" and the bound id is "34", the exposure is
        // reported and "34" is stored.
        if (isFirstExpose || lastBookId != (mData?.id ?: "")) {
            lastBookId = mData?.id ?: ""
            Logger.d("recyclerView曝光(上报)", "排行榜书籍${mData?.sourceNode?.contentName}")
            mData?.sourceNode?.let {
                val exposure = DzTrackEvents.get().hiveExposure()
                exposure.setSourceNodeForExposure(it)
                exposure.track()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: ColumnItem?, position: Int) {
        super.bindData(data, position)
        data?.let {
            // No cover tag is passed here, unlike the other book cells, which pass bookCoverTag.
            mViewBinding.ivBookCover.onDataChanged(
                CoverData(
                    it.img,
                    null
                )
            )
            if (position < rankIcons.size) {
                mViewBinding.ivRank.setVisibility(View.VISIBLE)
                mViewBinding.tvRank.setVisibility(View.GONE)
                mViewBinding.ivRank.setBackgroundResource(rankIcons[position])
            } else {
                mViewBinding.ivRank.setVisibility(View.GONE)
                mViewBinding.tvRank.setVisibility(View.VISIBLE)
            }
            // The text is set even while tvRank is hidden; position 4 displays "5".
            mViewBinding.tvRank.text = "${position + 1}"
            mViewBinding.tvBookName.text = data.title
            mViewBinding.tvBookDesc.text = data.desc
        }
    }

    override fun initData() {
        // The click handler is registered here rather than in initObservers. It reads mData at
        // click time, so the report and the navigation follow the book bound at that moment.
        setClickListener(this) { view ->
            mData?.sourceNode?.let {
                val click = DzTrackEvents.get().hiveExposure()
                click.setSourceNodeForClick(it)
                click.track()
            }
            val intent = BookDetailMR.get().bookDetail()
            intent.setBookId(mData?.id)
            intent.start()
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
     * Listeners and observers are left empty because all setup happens in initData.
     */
    override fun initListeners() {}

    override fun initObservers() {}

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

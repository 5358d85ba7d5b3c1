/*
 * Shows one row of a tag leaderboard from a TagRankBook, with a rank marker, cover, title,
 * description and at most three tags. The zero-based rankIndex picks one of three badge drawables
 * for the top places, and lower ranks show their one-based number as text instead. A tap reports a
 * click when a source node is present and opens book detail for the bound bookId. First exposure
 * is reported once, and recycler lookups go through RecyclerCellHelper.
 */
package com.dz.business.store.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.cover.model.CoverData
import app.device.Logger
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.R
import com.dz.business.store.data.TagRankBook
import com.dz.business.store.databinding.StoreBookStyleTagRankCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookStyleTagRankBookComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreBookStyleTagRankCompBinding, TagRankBook>(
    context, attrs, defStyleAttr
) {

    /**
     * Badge drawables indexed by zero-based rank, where index 0 is first place, 1 is second and 2
     * is third. The size of this list is the cutoff between a badge and a text number.
     */
    val rankIcons = listOf(
        R.drawable.bbase_ic_rank_one_icon,
        R.drawable.bbase_ic_rank_two_icon,
        R.drawable.bbase_ic_rank_three_icon,
    )

    override fun initListeners() {
    }

    override fun initView() {
        setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.common_card_FFFFFFFF
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onDataChanged(data: TagRankBook?) {
        super.onDataChanged(data)
        data?.let {
            // A missing rankIndex counts as 0, so that row shows the first-place badge.
            val rankIndex = data.rankIndex ?: 0
            // For example, rankIndex 2 is below 3, so it shows the third badge and hides the text.
            // rankIndex 3 hides the badge and shows the text "4". Both views have their visibility
            // set on every bind because rows are recycled.
            if ((rankIndex) < rankIcons.size) {
                mViewBinding.ivRank.visibility = VISIBLE
                mViewBinding.tvRank.visibility = GONE
                mViewBinding.ivRank.setBackgroundResource(
                    rankIcons[rankIndex]
                )
            } else {
                mViewBinding.ivRank.visibility = GONE
                mViewBinding.tvRank.visibility = VISIBLE
            }
            // The one-based number is written even when the text view is hidden, so it is already
            // correct if a later bind shows it.
            mViewBinding.tvRank.text = (rankIndex + 1).toString()
            mViewBinding.ivBookCover.onDataChanged(CoverData(data.coverWap, null))
            mViewBinding.tvBookName.text = data.bookName
            mViewBinding.tvBookDesc.text = data.desc
            // 标签只保留前3个
            val flBookMarks = if ((data.bookMark?.size ?: 0) > 3) {
                data.bookMark?.subList(0, 3)
            } else {
                data.bookMark
            }
            mViewBinding.flTag.bindTags(flBookMarks)
        }
    }

    override fun initListener() {
        // The click event needs a source node, but navigation always runs. bookId is read from
        // mData at tap time.
        setClickListener(this) {
            // 上报点击埋点
            mData?.sourceNode?.let {
                DzTrackEvents.get().hiveExposure().apply {
                    setSourceNodeForClick(it)
                    track()
                }
            }
            val intent = BookDetailMR.get().bookDetail()
            intent.bookId = mData?.bookId
            intent.start()
        }
    }

    override fun onFirstExpose(isFirst: Boolean) {
        // Logs and reports only on first exposure, and only when a source node exists.
        if (isFirst) {
            Logger.d("recyclerView曝光(上报)", "标签排行榜 ${mData?.sourceNode?.contentName}")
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

/*
 * Binds one ranked book row: a badge or a number for its place, then the cover, name, description
 * and up to three tags. The first exposure with window focus sends an exposure event built from
 * the book's sourceNode. A click sends a click event from the same node, opens the book detail
 * page, and attaches tracking fields taken from the node and the rank type.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.store.R
import com.dz.business.store.data.RankBook
import com.dz.business.store.databinding.StoreBookStyleRankCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.cover.model.CoverData
import app.device.Logger
import com.dz.business.track.applyTrackParams
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * <p>排行榜页面：书信息组件
 */
class BookStyleRankBookComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreBookStyleRankCompBinding, RankBook>(context, attrs, defStyleAttr){

    /**
     * Badges for the first three places, indexed by the zero-based rankIndex.
     */
    private val rankIcons = listOf<Int>(R.drawable.bbase_ic_rank_one_icon,R.drawable.bbase_ic_rank_two_icon,R.drawable.bbase_ic_rank_three_icon)

    override fun onDataChanged(data: RankBook?) {
        super.onDataChanged(data)
        data?.apply {
            // rankIndex is zero-based, and a null value is treated as place 0, which shows the
            // first badge.
            val position = this.rankIndex ?: 0
            // For example, rankIndex 2 shows the third badge and hides the number, while rankIndex
            // 3 hides the badge and shows the text "4".
            if (position < rankIcons.size){
                mViewBinding.ivRank.visibility = View.VISIBLE
                mViewBinding.tvRank.visibility = View.GONE
                mViewBinding.ivRank.setBackgroundResource(rankIcons[position])
            }else{
                mViewBinding.ivRank.visibility = View.GONE
                mViewBinding.tvRank.visibility = View.VISIBLE
            }
            // The number text is set even while it is hidden, so it is already correct whenever it
            // is shown.
            mViewBinding.tvRank.text = "${position + 1}"
            mViewBinding.ivBookCover.onDataChanged(
                CoverData(
                    coverWap, null
                )
            )
            mViewBinding.tvBookName.text = bookName
            mViewBinding.tvBookDesc.text = desc
            // At most the first three tags are bound; five tags show the first three, and a null
            // list is passed on as null.
            mViewBinding.flTag.bindTags(if ((bookMark?.size ?: 0) > 3) bookMark?.subList(0, 3) else bookMark)
        }

    }

    override fun onFirstExpose(hasWindowFocus: Boolean) {
        // Nothing is reported without window focus, and nothing is reported when the book has no
        // sourceNode.
        if (!hasWindowFocus) return
        Logger.d("recyclerView曝光(上报)", "排行榜页 ${mData?.sourceNode?.contentName}")
        mData?.let {
            val sourceNode: SourceNode = it.sourceNode ?: return
            val hiveExposureTE = DzTrackEvents.get().hiveExposureEvent()
            hiveExposureTE.setSourceNodeForExposure(sourceNode)
            hiveExposureTE.track()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*>? =RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView ?= RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int=RecyclerCellHelper.getAdapterPosition(this)

    override fun initData() {

    }

    override fun initObservers() {

    }

    override fun initListener() {
        setClickListener(this){
            mData?.let {
                val sourceNode =
                    it.sourceNode ?: return@let
                val hiveExposureTE = DzTrackEvents.get().hiveExposureEvent()
                hiveExposureTE.setSourceNodeForClick(sourceNode)
                hiveExposureTE.track()
            }
            val intent = BookDetailMR.getRouter().bookDetail()
            intent.bookId = mData?.bookId
            intent.start()
            // Every tracking field comes from sourceNode, except rankType, which comes from the
            // book itself.
            it.applyTrackParams(
                pageCode = mData?.sourceNode?.channelId,
                pageName = mData?.sourceNode?.channelName,
                blockId = mData?.sourceNode?.columnId,
                blockName = mData?.sourceNode?.columnName,
                locationId = mData?.sourceNode?.contentId,
                positionId = mData?.sourceNode?.contentName,
                contId = mData?.sourceNode?.contentName,
                rankType = mData?.rankType
            )
        }
    }
}

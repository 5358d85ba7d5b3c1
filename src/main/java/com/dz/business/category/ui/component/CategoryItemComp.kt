/*
 * Shows one SubCategoryVo as a plain category cell with a title and an optional corner tag, and
 * opens the category detail route on tap. onDataChanged sets the text views. The click handler
 * from initView reports a SourceNode tagged book_category_list, sends a click tracking event, then
 * starts the route with id, title and scColumnName. The recycler cell, list and position come from
 * RecyclerCellHelper.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dz.business.base.category.CategoryMR
import com.dz.business.category.data.SubCategoryVo
import com.dz.business.category.databinding.CategoryItemCompBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.core.platform.track.trackView
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class CategoryItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<CategoryItemCompBinding, SubCategoryVo>(
    context, attrs, defStyleAttr
) {

    override fun initObservers() {
        
    }

    override fun onDataChanged(vo: SubCategoryVo?) {
        super.onDataChanged(vo)
        // With a null item nothing changes, so text left from an earlier bind stays on screen.
        vo?.let {
            mViewBinding.tvTitle.text = it.title ?: ""

            // corner?.title is null when corner is null, so a missing corner hides the tag just as
            // an empty title does.
            if (!it.corner?.title.isNullOrEmpty()) {
                mViewBinding.tvTag.text = it.corner?.title
                mViewBinding.tvTag.visibility = View.VISIBLE
            } else {
                mViewBinding.tvTag.visibility = View.GONE
            }
        }
    }

    override fun initListeners() {
        // Only ignoreAutoTrack is passed here; the item's fields reach trackView inside the click
        // handler instead.
        trackView(ignoreAutoTrack = true)
    }

    override fun initView() {
        doClick {
            RouteBeanProvider.report(SourceNode().apply {
                // Empty strings replace null fields here, while trackView and the route setters
                // below receive the raw nullable values.
                setOrigin("flyj")
                setChannelId(mData?.channelId ?: "")
                setChannelPos(mData?.channelPos ?: "")
                setChannelName(mData?.channelName ?: "")
                setColumnId(mData?.id ?: "")
                setColumnPos(mData?.columnPos ?: "")
                setColumnName(mData?.title ?: "")
                setContentType("book_category_list")
            })
            trackView(clickColumnName = mData?.title,channelId = mData?.channelId,channelName = mData?.channelName,bookId = mData?.scColumnId,bookName = mData?.scColumnName,bookPos = mData?.columnPos,content = "跳到二级")
            CategoryMR.provider().categoryDetail().apply {
                setCategoryId(mData?.id)
                setCategoryName(mData?.title)
                setTwoCategoryName(mData?.scColumnName)
            }.start()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }
}

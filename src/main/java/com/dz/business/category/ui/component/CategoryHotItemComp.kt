/*
 * Shows one SubCategoryVo as a hot-category cell with a title, an image and an optional corner
 * tag, and opens the category detail route on tap. onDataChanged fills the views. The click
 * handler set in initView reports a SourceNode, sends a click tracking event, then starts the
 * route. The three recycler overrides find the cell, its list and its position through
 * RecyclerCellHelper.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dz.business.base.category.CategoryMR
import com.dz.business.category.R
import com.dz.business.category.data.SubCategoryVo
import com.dz.business.category.databinding.CategoryHotItemCompBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.device.DimensionUtils
import app.core.platform.track.trackView
import com.dz.business.track.trace.RouteBeanProvider
import app.image.loadImage
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class CategoryHotItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<CategoryHotItemCompBinding, SubCategoryVo>(
    context, attrs, defStyleAttr
) {

    override fun initObservers() {

    }

    override fun onDataChanged(vo: SubCategoryVo?) {
        super.onDataChanged(vo)
        // A null item skips every update, so the views keep whatever an earlier bind set on them.
        vo?.let {
            mViewBinding.tvTitle.text = it.title ?: ""
            // Same drawable is used as placeholder and as error image
            mViewBinding.ivImg.loadImage(
                it.img,
                DimensionUtils.dpToPxInt(2),
                R.drawable.bbase_bg_default_book_pendant,
                R.drawable.bbase_bg_default_book_pendant
            )
            // The tag shows only when corner exists and its title is non-empty; GONE, unlike
            // INVISIBLE, also frees the tag's layout space.
            if (!it.corner?.title.isNullOrEmpty()) {
                mViewBinding.tvTag.text = it.corner?.title
                mViewBinding.tvTag.visibility = View.VISIBLE
            } else {
                mViewBinding.tvTag.visibility = View.GONE
            }
        }
    }


    override fun initListeners() {
        trackView(ignoreAutoTrack = true)
    }

    override fun initView() {
        // mData is read at tap time, so the most recently bound item is used; missing fields
        // become empty strings for SourceNode but stay null for trackView and the route.
        doClick {
            RouteBeanProvider.report(SourceNode().apply {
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
            // The route gets id and title as the category and scColumnName as the second-level
            // name.
            CategoryMR.provider().categoryDetail().apply {
                setCategoryId(mData?.id)
                setCategoryName(mData?.title)
                setTwoCategoryName(mData?.scColumnName)
            }.start()
        }
    }

    /**
     * Each lookup hands this view to RecyclerCellHelper rather than keeping a stored reference to
     * the cell or list.
     */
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

/*
 * Shows an icon-and-title entry from a ColumnItem, loading the image with a placeholder drawable
 * and showing a red dot when isHasRedDot is 1. A tap shows the item's action string as a toast.
 * clearRedDot lets a caller clear the flag on the bound item and hide the dot without binding
 * again.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.image.loadImage
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.toast.ToastUtils
import com.dz.business.store.R
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreIconTextCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class IconTextComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreIconTextCompBinding, ColumnItem>(
    context, attrs, defStyleAttr
) {
    override fun initListeners() {
    }

    override fun initListener() {
    }

    override fun initView() {
        // The listener is attached once during setup and reads mData at tap time, so it follows
        // whichever item is bound.
        setClickListener(this) {
            ToastUtils.showToast(mData?.action)
        }
    }

    override fun onDataChanged(item: ColumnItem?) {
        super.onDataChanged(item)
        item?.let {
            mViewBinding.ivIcon.loadImage(
                item.img,
                placeholder = R.drawable.bbase_bg_default_book_pendant
            )
            mViewBinding.tvTitle.text = item.title
            // Only the value 1 shows the dot. Any other value hides it with GONE.
            if (item.isHasRedDot == 1) {
                mViewBinding.redDot.visibility = View.VISIBLE
            } else {
                mViewBinding.redDot.visibility = View.GONE
            }
        }
    }

    /**
     * Writing 0 into the bound item keeps the dot hidden if the same item is bound again.
     * INVISIBLE keeps the dot's space until the next bind sets GONE. With no item bound, only the
     * view is hidden.
     */
    fun clearRedDot() {
        mData?.isHasRedDot = 0
        mViewBinding.redDot.visibility = View.INVISIBLE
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

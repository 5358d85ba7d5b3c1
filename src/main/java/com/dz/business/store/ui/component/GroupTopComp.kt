/*
 * Shows a section header from a GroupTopBean: a title, an optional divider line and an optional
 * action link. The divider shows only when extraInfo equals "1". The action area hides when
 * actionName is null or empty; otherwise its tap is given to a GroupTopCompClickListener built
 * from the same bean. No listeners are set during setup, so the action's listener is attached on
 * each bind.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import store.bean.GroupTopBean
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.store.databinding.StoreGroupTopCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class GroupTopComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<StoreGroupTopCompBinding, GroupTopBean>(
    context, attrs, defStyleAttr
) {
    override fun initListeners() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }

    override fun onDataChanged(itemData: GroupTopBean?) {
        super.onDataChanged(itemData)
        itemData?.let {
            mViewBinding.tvTitle.text = itemData.title
            // TextUtils.equals returns false for a null extraInfo, so the divider hides.
            mViewBinding.vLine.isVisible = TextUtils.equals(itemData.extraInfo, "1")
            // This if-expression sets the action's visibility. The non-empty branch also fills the
            // label and attaches a new listener holding this bean, so a recycled header acts on
            // the current item. The empty branch only hides the area and leaves any earlier
            // listener in place.
            mViewBinding.llAction.isGone = if (itemData.actionName.isNullOrEmpty()) {
                true
            } else {
                mViewBinding.tvAction.text = itemData.actionName
                setClickListener(mViewBinding.llAction, GroupTopCompClickListener(itemData))
                false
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

/*
 * Turns a first-level category into recycler cells: each second-level entry is stamped in place
 * with its parent's fields and its index, and the cells then replace the whole list.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import app.ui.recycler.RecyclerCell
import com.dz.business.category.data.Category
import com.dz.business.category.data.SubCategoryVo
import com.dz.business.category.databinding.CategoryListGroupCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 一级分类下的二级分类列表：带图的二级分类用 CategoryHotItemComp，其余用 CategoryItemComp。
 * 每个二级分类带上所在频道和它在列表中的位置，点击时用于来源上报
 */
class CategoryListsComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryListGroupCompBinding, Category>(context, attrs) {

    override fun onDataChanged(data: Category?) {
        super.onDataChanged(data)
        // Null data leaves the current cells untouched.
        data ?: return
        // A null sub-list yields no cells, so the list ends up cleared.
        val cells = data.subCategoryList.orEmpty().mapIndexed { index, vo: SubCategoryVo ->
            vo.channelId = data.mCategoryId
            vo.channelPos = data.mChannelPos
            vo.channelName = data.mChannelName
            // Zero-based, as a string: the third entry gets "2".
            vo.columnPos = index.toString()
            RecyclerCell<SubCategoryVo>().apply {
                // A null or empty img picks CategoryItemComp.
                viewClass = if (vo.img.isNullOrEmpty()) CategoryItemComp::class.java else CategoryHotItemComp::class.java
                this.data = vo
            }
        }
        // Clearing first keeps a rebind from appending duplicates.
        mViewBinding.rvList.clearCells()
        mViewBinding.rvList.addCells(cells)
    }
}

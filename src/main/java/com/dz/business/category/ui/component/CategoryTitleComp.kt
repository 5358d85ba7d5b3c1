/*
 * Shows the bound bean's name field as the title text.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import business.category.title.CategoryTitleBean
import com.dz.business.category.databinding.CategoryTitleCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 一级分类的标题卡片，显示分类的副标题
 */
class CategoryTitleComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryTitleCompBinding, CategoryTitleBean>(context, attrs) {

    override fun onDataChanged(data: CategoryTitleBean?) {
        super.onDataChanged(data)
        // A null bean or name writes an empty string, so a reused view drops its old text.
        mViewBinding.tvTitle.text = data?.name ?: ""
    }
}

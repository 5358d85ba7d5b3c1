package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.category.databinding.CategoryBookEmptyCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 筛选结果为空时的提示卡片
 */
class CategoryBookEmptyComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryBookEmptyCompBinding, String>(context, attrs)

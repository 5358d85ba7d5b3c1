package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.category.databinding.CategoryBottomBrandBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 分类列表底部的品牌卡片
 */
class CategoryBottomBrandComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryBottomBrandBinding, Any>(context, attrs)

package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.bookdetail.databinding.BookdetailCatalogueBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** The catalogue entry of the detail page: the newest chapter and when the book was last updated. */
class BookDetailCatalogueComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BookdetailCatalogueBinding, Any>(context, attrs, defStyleAttr) {

    /**
     * @param chapterName 最新章节
     * @param time 最后一章名称
     * @param updateTime 更新时间
     */
    fun setData(chapterName: String, time: String, updateTime: String) {
        mViewBinding.tvChapterName.text = chapterName.ifEmpty { time }
        mViewBinding.tvUpdateTime.text = updateTime
    }
}

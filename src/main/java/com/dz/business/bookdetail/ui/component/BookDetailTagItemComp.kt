package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.bookdetail.databinding.BookdetailTagItemBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** One tag of the book, a cell of the introduction card's tag row. */
class BookDetailTagItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BookdetailTagItemBinding, String>(context, attrs, defStyleAttr) {

    override fun onDataChanged(data: String?) {
        super.onDataChanged(data)
        mViewBinding.tvTag.text = data
    }
}

package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dz.business.bookdetail.databinding.BookdetailTagItemBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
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

    /** The row is horizontal: a tag is as wide as its text, so the tags stand side by side. */
    override fun createLayoutParams(recyclerView: DzRecyclerView?, itemView: View?): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}

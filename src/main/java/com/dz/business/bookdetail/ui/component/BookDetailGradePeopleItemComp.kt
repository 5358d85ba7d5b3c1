package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailGradePeopleItemBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** One row of the grade dialog: a star count and the share of the ratings that gave it. */
class BookDetailGradePeopleItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BookdetailGradePeopleItemBinding, Any>(context, attrs, defStyleAttr) {

    /**
     * @param position 行位置，0为五星
     * @param total 评分总人数
     * @param num 本行星级的人数
     */
    fun setData(position: Int, total: Int, num: Int) {
        val percent = if (total > 0) num * 100 / total else 0
        mViewBinding.tvStar.text = context.getString(R.string.bookdetail_star_count, 5 - position)
        mViewBinding.pbPeople.progress = percent
        mViewBinding.tvPercent.text = "$percent%"
    }
}

/*
 * Renders one author row in the search results. bindData shows the author name with the search
 * keyword highlighted in red and sets the row's top padding from its position and
 * isFirstAuthorItem. A tap opens the author page for the bound author through SearchMR.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.base.search.SearchMR
import com.dz.business.search.R
import com.dz.business.search.data.SearchBookInfo
import com.dz.business.search.databinding.SearchAuthorItemBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.lib.common.util.device.TextHighlighter
import app.device.dpToPxInt

/**
 * @Description: 作家
 */
class SearchAuthorListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
   @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<SearchAuthorItemBinding, SearchBookInfo>(
    context,
    attrs,
    defStyleAttr
) {

    override fun bindData(data: SearchBookInfo?, position: Int) {
        super.bindData(data, position)
        data?.let {
            mViewBinding.tvName.text = TextHighlighter.highlightKeyword(
                it.author,
                it.keyWord,
                getColorById(R.color.common_FFFF5A5A)
            )

            // Only a row flagged isFirstAuthorItem that is not at position 0 loses its top gap.
            // Position 0 and all unflagged rows get 16dp converted to pixels.
            if (position != 0 && it.isFirstAuthorItem) {
                mViewBinding.llRoot.setPadding(0, 0, 0, 0)
            }else{
                mViewBinding.llRoot.setPadding(0, dpToPxInt(16), 0, 0)
            }
        }

    }

    override fun initListener() {
        setClickListener(mViewBinding.llItem) {
            openAuthorPage()
        }
    }

    fun openAuthorPage() {
        SearchMR.get().authorPage().apply {
            // mData is the last item passed to bindData, so before any bind the page opens with a
            // null author.
            author = mData?.author
        }.start()
    }

    override fun initView() {
    }

    override fun initData() {
    }
}

/*
 * Fills the book header: a rounded cover with a default image, a limited-free badge, the name, the
 * author, word count with status, and an optional tag-rank entry. The rank entry appears only when
 * both the tag id and the rank name are non-empty. Tapping it opens the store's tag-rank page,
 * titled with the category name joined to the rank name. bookNameView gives hosts direct access to
 * the name view.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import app.device.dpToPxInt
import app.image.loadImage
import com.dz.business.base.store.StoreMR
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailInfoBinding
import com.dz.foundation.ui.widget.DzTextView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookDetailInfoComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<BookdetailInfoBinding, Any>(context, attrs, defStyleAttr) {

    /**
     * Reads through the binding on every access, so it always returns the bound name view.
     */
    val bookNameView: DzTextView
        get() = mViewBinding.tvBookName

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun initObservers() {
    }

    /**
     * @param bookCover 封面图片
     * @param limitedFree 限免标签 0不限免 1限免
     * @param bookName 书名
     * @param author 作者
     * @param totalWordSize 总字数
     * @param status 状态
     * @param tagName 分类名
     * @param paramRankName 排行榜名
     * @param tag 标签id
     */
    fun setData(
        bookCover: String,
        limitedFree: Int,
        bookName: String,
        author: String,
        totalWordSize: String,
        status: String,
        tagName: String,
        paramRankName: String,
        index: String,
        tag: String
    ) {
        mViewBinding.run {
            ivCover.loadImage(
                bookCover,
                4.dpToPxInt(),
                placeholder = R.drawable.bbase_bg_default_book,
                error = R.drawable.bbase_bg_default_book
            )

            // Only 0 hides the badge; 1 or any other value shows it.
            when (limitedFree) {
                0 -> {
                    tvLimitedFree.isVisible = false
                }
                else -> {
                    tvLimitedFree.isVisible = true
                }
            }

            tvBookName.text = bookName
            tvBookAuthor.text = "${author}[著]"
            // Word count and status are joined with a bar; for example, "120k" and "done" become
            // "120k | done".
            tvBookStatus.text = "${totalWordSize} | ${status}"

            // tagName and index are passed on without a check; an empty tag or rank name hides the
            // whole entry.
            if (!tag.isNullOrEmpty() && !paramRankName.isNullOrEmpty()) {
                tagRankRoot.setData(tagName, paramRankName, index, tag)
                // The listener is replaced on each setData, so a tap uses the latest tag and rank
                // values.
                setClickListener(tagRankRoot) {
                    StoreMR.instance().tagRank().apply {
                        // The title joins the category and rank names with no separator.
                        setTitle("$tagName$paramRankName")
                        setRankName(paramRankName)
                        setTagId(tag)
                    }.start()
                }
                tagRankRoot.isVisible = true
            } else {
                tagRankRoot.isVisible = false
            }

        }
    }

}

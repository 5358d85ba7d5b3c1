/*
 * Shows a book's introduction in a white card with 12dp corners, plus an optional row of tag
 * cells. setData stores the text and lays it out with unlimited lines. A posted check then folds
 * it to three lines and shows the arrow only when the text runs longer. Tapping the text or the
 * arrow switches between three and unlimited lines, rotates the arrow and sends a click event. Tag
 * cells come from the view model obtained in initListeners, so before that call the tag list
 * passed to addCells would be null.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import app.base.component.ComponentViewModels.obtainViewModel
import com.dz.business.track.trackClick
import app.device.dpToPxInt
import app.ui.view.shape.applyShape
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailBriefIntroductionBinding
import com.dz.business.bookdetail.vm.BookDetailBriefIntroductionVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookDetailBriefIntroductionComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<BookdetailBriefIntroductionBinding, Any>(context, attrs, defStyleAttr) {

    /**
     * Kept so that each toggle can re-apply the same text after maxLines changes.
     */
    private var introduction: String = ""

    private var viewModel: BookDetailBriefIntroductionVM? = null

    override fun initData() {
        setPadding(8.dpToPxInt(), 0.dpToPxInt(), 8.dpToPxInt(), 0.dpToPxInt())
        applyShape(
            getColorById(R.color.common_card_FFFFFFFF),
            12.dpToPxInt().toFloat()
        )
    }

    override fun initListeners() {
        viewModel = obtainViewModel(this, BookDetailBriefIntroductionVM::class.java)
    }

    override fun initObservers() {
        mViewBinding.run {
            setClickListener(tvBriefIntroduction) { view ->
                toggleIntroduction(view)
            }
            setClickListener(ivBriefIntroductionArrow) { view ->
                toggleIntroduction(view)
            }
        }
    }

    private fun toggleIntroduction(view: View) {
        mViewBinding.run {
            // maxLines itself is the fold state: exactly 3 means folded, so the tap expands, and
            // any other value folds back to 3.
            if (tvBriefIntroduction.maxLines == 3) {
                tvBriefIntroduction.maxLines = Int.MAX_VALUE
                ivBriefIntroductionArrow.animate().rotation(180f)

                view.trackClick(title = "展开简介").elementId = "v_arrow_bg_right"

            } else {
                tvBriefIntroduction.maxLines = 3
                ivBriefIntroductionArrow.animate().rotation(0f)

                view.trackClick(title = "收起简介").elementId = "v_arrow_bg_right"
            }

            tvBriefIntroduction.text = introduction
        }
    }

    /**
     * @param introduction 简介
     * @param tag 标签
     */
    fun setData(introduction: String, tag: List<String>?) {

        this.introduction = introduction
        mViewBinding.apply {
            // Unlimited lines come first so lineCount measures the full text rather than an
            // earlier fold.
            tvBriefIntroduction.maxLines = Int.MAX_VALUE
            tvBriefIntroduction.text = introduction

            // 超过三行时折叠并显示展开箭头，否则箭头仅隐藏占位
            tvBriefIntroduction.post {
                // lineCount is only reliable after the text view has been laid out, which is why
                // it is read in the posted block; a 5-line introduction ends at maxLines 3, so the
                // next tap takes the expand branch.
                val visible = if (tvBriefIntroduction.lineCount > 3) {
                    tvBriefIntroduction.maxLines = 3
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                ivBriefIntroductionArrow.visibility = visible
            }
        }
        // A null or empty list hides the tag row entirely instead of keeping its space.
        if (tag.isNullOrEmpty()) {
            mViewBinding.rvTag.isVisible = false
        } else {
            val tagList = viewModel?.buildTagItems(tag)

            mViewBinding.rvTag.apply {
                // Clearing first makes a repeated setData replace the tags rather than append to
                // them.
                clearCells()
                addCells(tagList)
                isVisible = true
            }
        }
    }
}

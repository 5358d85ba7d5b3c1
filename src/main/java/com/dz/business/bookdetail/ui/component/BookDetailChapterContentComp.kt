/*
 * Shows a chapter's title and text in a white card with 8dp corners, and forwards taps on the
 * next-chapter label to the host's listener. Padding and shape are set in initListeners, while
 * setData only fills the two text views. Taps do nothing until a host assigns mActionListener.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import app.device.dpToPxInt
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.view.shape.applyShape
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailChapterContentBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookDetailChapterContentComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<BookdetailChapterContentBinding, Any>(context, attrs, defStyleAttr),
    ActionListenerHost<BookDetailChapterContentComp.ChapterActionListener> {

    /**
     * Assigned by the host; while it is null, next-chapter taps are ignored.
     */
    override var mActionListener: ChapterActionListener? = null

    interface ChapterActionListener : ActionListener {
        /** 阅读下一章 */
        fun onNextChapterClick()
    }

    override fun initData() {
    }

    override fun initListeners() {
        setPadding(8.dpToPxInt(), 20.dpToPxInt(), 8.dpToPxInt(), 18.dpToPxInt())
        applyShape(
            getColorById(R.color.common_card_FFFFFFFF),
            8.dpToPxInt().toFloat()
        )
    }

    override fun initObservers() {
        mViewBinding.run {
            setClickListener(tvReadNextChapter) {
                mActionListener?.onNextChapterClick()
            }
        }
    }


    /**
     * Each call replaces both texts, so the view can be reused for another chapter.
     */
    fun setData(chapterName: String, chapterContent: String) {
        mViewBinding.run {
            tvTitle.text = chapterName
            tvContent.text = chapterContent
        }
    }
}

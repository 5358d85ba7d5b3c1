/*
 * Renders one catalog row from a ChapterItemBean and reports taps through the host's listener.
 * onDataChanged picks one of two looks: a placeholder when the chapter id is missing, or the
 * chapter name colored by read state with an optional lock icon. initData sets the theme's lock
 * icon and divider color once, and initListener forwards the bound chapter id to mActionListener.
 */
package com.dz.business.reader.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.reader.common.ReaderCatalogTheme
import app.reader.bean.ChapterItemBean
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.databinding.ReaderCatalogItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class CatalogItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderCatalogItemCompBinding, ChapterItemBean>(
    context, attrs, defStyleAttr
),
    ActionListenerHost<CatalogItemComp.CatalogItemActionListener> {
    /**
     * Set by the host; while it is null, taps do nothing.
     */
    override var mActionListener: CatalogItemActionListener? = null

    @SuppressLint("SetTextI18n")
    override fun onDataChanged(data: ChapterItemBean?) {
        super.onDataChanged(data)
        data?.apply {
            // A null or empty id shows a placeholder text in the unloaded color, with no bold and
            // no lock.
            if (chapterId.isNullOrEmpty()) {
                mViewBinding.tvChapterName.text = "加载中..."
                mViewBinding.tvChapterName.paint.isFakeBoldText = false
                mViewBinding.tvChapterName.setTextColor(
                    ContextCompat.getColor(
                        context, ReaderCatalogTheme.unloadTextColor
                    )
                )
                mViewBinding.ivLock.visibility = View.GONE
            } else {
                mViewBinding.tvChapterName.text = chapterName
                // Bold is cleared first so that an earlier readType 1 binding of this same view
                // does not stay bold when the row is rebound with another state.
                mViewBinding.tvChapterName.paint.apply {
                    isFakeBoldText = false
                }
                // readType 1 gets bold text and the reading color, and 2 gets the loaded color.
                // Any other value, including 0, falls back to the unloaded color.
                when (readType) {
                    1 -> {
                        mViewBinding.tvChapterName.paint.apply {
                            isFakeBoldText = true
                        }
                        mViewBinding.tvChapterName.setTextColor(
                            ContextCompat.getColor(
                                mViewBinding.tvChapterName.context,
                                ReaderCatalogTheme.readingTextColor
                            )
                        )
                    }

                    2 -> {
                        mViewBinding.tvChapterName.setTextColor(
                            ContextCompat.getColor(
                                mViewBinding.tvChapterName.context,
                                ReaderCatalogTheme.loadedTextColor
                            )
                        )
                    }

                    else -> {
                        mViewBinding.tvChapterName.setTextColor(
                            ContextCompat.getColor(
                                mViewBinding.tvChapterName.context,
                                ReaderCatalogTheme.unloadTextColor
                            )
                        )
                    }
                }
                // Only hasLock == 1 shows the lock; for example 0 or 2 hide it.
                mViewBinding.ivLock.visibility = if (hasLock == 1) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initData() {
        mViewBinding.ivLock.setBackgroundResource(ReaderCatalogTheme.lockIcon)
        mViewBinding.vLine.setBackgroundColor(ContextCompat.getColor(context, ReaderCatalogTheme.dividerColor))
    }

    override fun initListener() {
        setClickListener(this) {
            // The tap is dropped when no data is bound or its chapterId is null.
            mData?.chapterId?.let { mActionListener?.onChapterClick(it) }
        }
    }

    override fun initView() {
    }


    /**
     * Implemented by the host to receive the chapter id of a tapped row.
     */
    interface CatalogItemActionListener : ActionListener {
        fun onChapterClick(chapterId: String)
    }

}

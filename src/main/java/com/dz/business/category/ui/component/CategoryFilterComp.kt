/*
 * Renders three tag groups (book status, word count, sort) from a CategoryConditionBean and makes
 * sure each non-empty group has a checked tag. The selection lives in the beans' isCheck flags,
 * mirrored by statusPos, wordCountPos and sortPos. bindData builds each group's adapter from its
 * list. Each tag click rewrites the flags in place and hands the same, now mutated,
 * CategoryConditionBean to FilterActionListener.onFilterChanged. All three groups follow identical
 * steps, so a change to one usually needs the same change in the other two.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dz.business.track.trackClick
import app.ui.flowlayout.TagAdapter
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.category.R
import com.dz.business.category.data.BookStatusBean
import com.dz.business.category.data.CategoryConditionBean
import com.dz.business.category.data.SortBean
import com.dz.business.category.data.WordNumBean
import com.dz.business.category.databinding.CategoryFilterCompBinding
import com.dz.business.track.utis.ElementClickUtils
import com.dz.foundation.ui.view.flowlayout.FlowLayout
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 分类筛选组件
 */
class CategoryFilterComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryFilterCompBinding, CategoryConditionBean>(context, attrs),
    ActionListenerHost<CategoryFilterComp.FilterActionListener> {

    /**
     * Set by the host; it is the only receiver of filter changes.
     */
    override var mActionListener: FilterActionListener? = null

    interface FilterActionListener : ActionListener {
        fun onFilterChanged(categoryConditionBean: CategoryConditionBean?)
    }

    override fun initData() {
        //Do nothing
    }

    /**
     * Runs for each new condition bean; everything below reads and mutates that bean's lists
     * directly.
     */
    override fun bindData(data: CategoryConditionBean?) {
        super.bindData(data)
        data?.run {
            // A null or empty list hides the whole status row.
            if (bookStatusVoList.isNullOrEmpty()) {
                mViewBinding.flStatus.visibility = View.GONE
            } else {
                //选中状态重置
                if (bookStatusVoList.none { it.isCheck }) {
                    bookStatusVoList[0].isCheck = true
                }
                mViewBinding.flStatus.adapter = object :
                    TagAdapter<BookStatusBean>(bookStatusVoList) {
                    override fun createView(
                        parent: FlowLayout?,
                        position: Int,
                        bookStatusBean: BookStatusBean?
                    ): View {
                        // Each tag is a fresh TextView from category_filter_textview showing the
                        // bean's name; a null bean leaves the layout's default text.
                        val tv =
                            LayoutInflater.from(context)
                                .inflate(R.layout.category_filter_textview, null) as TextView
                        bookStatusBean?.let { tv.text = it.name }
                        return tv
                    }
                }

                // Marks checked indices in the adapter and records the position; if several items
                // are checked, statusPos ends at the last one.
                bookStatusVoList.indices.forEach {
                    if (bookStatusVoList[it].isCheck) {
                        mViewBinding.flStatus.adapter.setSelectedIndices(it)
                        statusPos = it
                    }
                }

                // Clicking the already selected tag changes nothing and sends no callback, but
                // tracking still runs.
                mViewBinding.flStatus.setOnTagClickListener { view, position, parent ->
                    if (position != statusPos) {
                        bookStatusVoList.indices.forEach {
                            // Rewrites every flag so only the clicked index stays checked, which
                            // is what the host reads from the passed bean.
                            bookStatusVoList[it].isCheck = (it == position)
                        }
                        statusPos = position
                        // this here is the CategoryConditionBean receiver of run, not the
                        // component.
                        mActionListener?.onFilterChanged(this)
                    }
                    view.trackClick(content = "切换筛选项")
                    ElementClickUtils.trackElementClick(view)
                    // Returns true after every click, whether or not the selection moved.
                    true
                }
            }

            // The word-count group repeats the status group's steps, tracked by wordCountPos.
            if (wordNumList.isNullOrEmpty()) {
                mViewBinding.flWordCount.visibility = View.GONE
            } else {
                if (wordNumList.none { it.isCheck }) {
                    wordNumList[0].isCheck = true
                }
                mViewBinding.flWordCount.adapter = object :
                    TagAdapter<WordNumBean>(wordNumList) {
                    override fun createView(
                        parent: FlowLayout?,
                        position: Int,
                        wordNumBean: WordNumBean?
                    ): View {
                        val tv =
                            LayoutInflater.from(context).inflate(
                                R.layout.category_filter_textview,
                                null
                            ) as TextView
                        wordNumBean?.let { tv.text = it.name }
                        return tv
                    }
                }
                wordNumList.indices.forEach {
                    if (wordNumList[it].isCheck) {
                        mViewBinding.flWordCount.adapter.setSelectedIndices(it)
                        wordCountPos = it
                    }
                }
                mViewBinding.flWordCount.setOnTagClickListener { view, position, parent ->
                    if (position != wordCountPos) {
                        wordNumList.indices.forEach {
                            wordNumList[it].isCheck = (it == position)
                        }
                        wordCountPos = position
                        mActionListener?.onFilterChanged(this)
                    }
                    view.trackClick(content = "切换筛选项")
                    ElementClickUtils.trackElementClick(view)
                    true
                }
            }
            // The sort group repeats the same steps again, tracked by sortPos.
            if (sortList.isNullOrEmpty()) {
                mViewBinding.flSort.visibility = View.GONE
            } else {
                if (sortList.none { it.isCheck }) {
                    sortList[0].isCheck = true
                }
                mViewBinding.flSort.adapter = object : TagAdapter<SortBean>(sortList) {
                    override fun createView(
                        parent: FlowLayout?,
                        position: Int,
                        sortBean: SortBean?
                    ): View {
                        val tv =
                            LayoutInflater.from(context).inflate(
                                R.layout.category_filter_textview,
                                null
                            ) as TextView
                        sortBean?.let { tv.text = it.name }
                        return tv
                    }
                }

                sortList.indices.forEach {
                    if (sortList[it].isCheck) {
                        mViewBinding.flSort.adapter.setSelectedIndices(it)
                        sortPos = it
                    }
                }
                // A sort change triggers the same onFilterChanged call, so the host gets one
                // callback for each group that changes.
                mViewBinding.flSort.setOnTagClickListener { view, position, parent ->
                    if (position != sortPos) {
                        sortList.indices.forEach {
                            sortList[it].isCheck = (it == position)
                        }
                        sortPos = position
                        mActionListener?.onFilterChanged(this)
                    }
                    view.trackClick(content = "切换筛选项")
                    ElementClickUtils.trackElementClick(view)
                    true
                }
            }
        }
    }

    override fun initView() {}

    override fun initListener() {
    }

    /**
     * 当前选择的位置
     */
    var statusPos = 0
    /**
     * Like statusPos, these start at 0 and only change in bindData or on a tag click; a group
     * hidden for an empty list leaves its position at the previous value.
     */
    var wordCountPos = 0
    var sortPos = 0
}

/*
 * Shows one hot word and turns a tap into a post on MainStateStore's subtitle value. The label is
 * the title, and falls back to keyWord only when the title is null, so an empty title stays empty.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.main.state.MainStateStore
import com.dz.business.search.data.Word
import com.dz.business.search.databinding.SearchHomeHotItemBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** A hot word: a tap hands its keyword to the search page, which searches it. */
class SearchHomeHotItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<SearchHomeHotItemBinding, Word>(context, attrs, defStyleAttr) {

    override fun bindData(data: Word?) {
        super.bindData(data)
        mViewBinding.tvWord.text = data?.title ?: data?.keyWord
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvWord) {
            // A word whose keyWord is null posts nothing, so tapping it has no effect.
            mData?.keyWord?.let { MainStateStore.createStore().observeSubtitle().post(it) }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }
}

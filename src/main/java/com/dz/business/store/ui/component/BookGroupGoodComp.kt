/*
 * Shows a titled book column and, when the column holds more than four books, a rotating four-book
 * window that the action button advances. fourSortBooks holds the window and nextIndex is its
 * wraparound cursor; both reset when a different column object is bound.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreGroupGoodCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import store.bean.BookListBean
import store.bean.GoodBookListBean

/**
 * 好书推荐 合并title和四列书的区域
 */

class BookGroupGoodComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UIConstraintComponent<StoreGroupGoodCompBinding, GoodBookListBean>(
    context,
    attrs,
    defStyle
) {

    private val fourSortBooks: MutableList<ColumnItem> = mutableListOf()
    private var nextIndex = 0
    private var bound: GoodBookListBean? = null

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initListener() {
        // Each tap pulls the next four books and pushes them to the inner book component.
        setClickListener(mViewBinding.llAction) {
            mData?.apply {
                setFourSortBook(this.books)
                mViewBinding.bookComp.onDataChanged(BookListBean(fourSortBooks, this.type))
            }
        }
    }

    override fun onDataChanged(data: GoodBookListBean?) {
        super.onDataChanged(data)
        data?.let {
            // A column bound in place of another (a reused view) starts its own four books.
            if (bound !== it) {
                bound = it
                fourSortBooks.clear()
                nextIndex = 0
            }
            mViewBinding.tvTitle.text = it.titleBean.title
            mViewBinding.tvAction.text = it.titleBean.actionName
            // Four or fewer books fit in one window, so all of them are shown and the action
            // button is hidden.
            if (it.books.size <= 4) {
                mViewBinding.llAction.visibility = View.GONE
                mViewBinding.bookComp.onDataChanged(BookListBean(it.books, it.type))
            } else {
                mViewBinding.llAction.visibility = View.VISIBLE
                // A full window is kept when the same column is bound again, so the current
                // rotation survives.
                if (fourSortBooks.isEmpty() || fourSortBooks.size < 4) {
                    setFourSortBook(it.books)
                }
                mViewBinding.bookComp.onDataChanged(BookListBean(fourSortBooks, it.type))
            }
        }
    }

    private fun setFourSortBook(originBooks: List<ColumnItem>) {
        fourSortBooks.clear()
        // Takes four books cyclically from nextIndex: with six books and nextIndex 0 it picks
        // books 0, 1, 2 and 3 and leaves nextIndex at 4; the next call picks 4, 5, 0 and 1 and
        // leaves it at 2.
        for (i in 0 until 4) {
            fourSortBooks.add(originBooks[nextIndex])
            nextIndex++
            if (nextIndex > originBooks.size - 1) {
                nextIndex = 0
            }
        }
    }
}

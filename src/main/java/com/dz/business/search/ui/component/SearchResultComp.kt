/*
 * Renders SearchResultBean pages into one recycler list and ends the load-more state once each
 * page arrives. Page 1 clears the list, scrolls to the top and starts with a header cell. It adds
 * an empty-state cell when it has no books. A load-more gesture posts to a shared store value
 * rather than calling a request directly; the next bindData then sets hasMore and stops the
 * loading footer.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import androidx.annotation.AttrRes
import app.main.state.MainStateStore
import app.ui.recycler.RecyclerCell
import com.dz.business.search.data.SearchResultBean
import com.dz.business.search.databinding.SearchResultCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * The results of a search: the first page replaces the list, later pages are added. Reaching the
 * end asks the search page for the next page (through MainStateStore's items value).
 */
class SearchResultComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<SearchResultCompBinding, SearchResultBean>(context, attrs, defStyleAttr) {

    override fun bindData(data: SearchResultBean?) {
        super.bindData(data)
        // A null bean returns before finishLoad, leaving the list and the footer as they were.
        data ?: return
        val list = mViewBinding.rvResult
        val cells = ArrayList<RecyclerCell<*>>()
        if (data.page == 1) {
            list.clearCells()
            list.scrollToPosition(0)
            cells.add(RecyclerCell<Int>().setViewClass(SearchItemAdornComp::class.java).setData(1))
            if (data.bookList.isNullOrEmpty()) {
                cells.add(RecyclerCell<String>().setViewClass(SearchEmptyItem::class.java).setData(""))
            }
        }
        data.bookList?.forEach {
            // Each book is given the bean's keyword for its cell; this writes into the bean's own
            // book objects.
            it.keyWord = data.keyWord
            cells.add(RecyclerCell<Any>().setViewClass(SearchAuthorPageItem::class.java).setData(it))
        }
        list.addCells(cells)
        // Only hasMore == 1 keeps load-more on; null or any other value turns it off. For example,
        // page 3 with hasMore 0 appends its books and stops further loading.
        mViewBinding.refreshLayout.setHasMore(data.hasMore == 1)
        finishLoad()
    }

    override fun initListener() {
        mViewBinding.refreshLayout.setDzLoadMoreListener {
            // The posted value is null; the post itself is the signal, and it carries no page
            // number.
            MainStateStore.createStore().observeItems().post(null)
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun isShowing() = visibility == VISIBLE

    fun playHideAnimation() {
        // Fades out over 100 ms without changing visibility; the view stays VISIBLE until hide is
        // called.
        startAnimation(AlphaAnimation(1f, 0f).apply { duration = 100 })
    }

    fun finishLoad() {
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun initView() {
    }

    override fun initData() {
    }
}

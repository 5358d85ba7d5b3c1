/*
 * Shows a paged list of books by one author, whose name comes from the intent. initObserver sends
 * the first request, and attachLifecycle observes the view model's authorPageDataCall LiveData.
 * Each result then passes through handleSearchResult, which turns it into cells appended to
 * rlBook. Load-more reuses the same request with the current page counter. Errors show a toast
 * during load-more, or the status component's error view otherwise.
 */
package com.dz.business.search.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.base.component.event.NetworkCallback
import app.toast.ToastUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.search.R
import com.dz.business.search.data.SearchResultBean
import com.dz.business.search.databinding.SearchAuthorPageActivityBinding
import com.dz.business.search.vm.AuthorPageActivityVM
import com.dz.foundation.network.requester.RequestException

class AuthorPageActivity : BaseActivity<SearchAuthorPageActivityBinding, AuthorPageActivityVM>() {
    /**
     * The next page to request, starting at 1. It only advances after a result with hasMore == 1,
     * so a failed load requests the same page again.
     */
    var page = 1
        private set
    var pageSize = 4
        private set
    var author: String? = null
    private var keyWord: String? = null
    override fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this).apply {
            anchorTo(this@AuthorPageActivity.mViewBinding.titleBar)
            setContentBackground(R.color.common_bg_F4F5F7)
        }
    }

    override fun initObserver() {
        val intent = mViewModel.getIntentOrNull()
        intent?.let {
            author = intent.author
        }
        keyWord = "zzss"
        // Needs an author from the intent, because the non-null assertion throws when none was
        // set.
        mViewModel.getAuthorPageDataCall(author!!, page, pageSize)
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        mViewModel.authorPageDataCall.observe(owner) {
            handleSearchResult(it)
        }
    }

    private fun handleSearchResult(result: SearchResultBean) {
        mViewBinding.llBook.visibility = View.VISIBLE
        // These fields are set before parsing; note that the result's keyWord receives the author,
        // not the keyWord field.
        result.page = page
        result.keyWord = author
        // Page 1 means a fresh list, so old cells are cleared and the exposure reports are sent
        // once.
        if (page == 1) {
            mViewBinding.rlBook.clearCells()
            mViewBinding.rlBook.scrollToPosition(0)
            mViewModel.reportAssInfoShow(
                !result.bookList.isNullOrEmpty(),
                keyWord!!,
                author!!
            )
            mViewModel.reportLabelShow("ssym", keyWord!!, author!!)
        }
        val resultList = mViewModel.parseSearchResult(result)
        mViewBinding.rlBook.addCells(resultList)
        // For example, hasMore 1 on page 1 keeps load-more enabled and moves page to 2, while any
        // other value disables load-more and leaves page unchanged.
        mViewBinding.refreshLayout.setHasMore(result.hasMore == 1)
        if (result.hasMore == 1) {
            page++
        }
    }

    override fun initPageComponent() {
        mViewBinding.tvTitle.setText("作者“$author”包含以下书籍")
    }

    override fun initListener() {
        mViewBinding.refreshLayout.setDzLoadMoreListener {
            mViewModel.getAuthorPageDataCall(author!!, page, pageSize)
        }
        mViewModel.netListenerCall(this, object : NetworkCallback {
            override fun onError(exception: RequestException, isLoadMore: Boolean) {
                if (isLoadMore) {
                    ToastUtils.showToastIfNotEmpty(exception.message)
                } else {
                    mViewModel.getStatusController().apply {
                        showError(exception)
                        post()
                    }
                }
                // When the error arrives during a load, the layout's has-more state is reset.
                if (mViewBinding.refreshLayout.isLoading) {
                    mViewBinding.refreshLayout.resetHasMore()
                }
            }

            override fun onLoadingChanged(isLoadMore: Boolean) {}
            override fun onComplete() {}
        })
    }
}

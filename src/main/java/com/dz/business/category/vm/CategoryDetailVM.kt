/*
 * Drives a category detail page that shows a filter header and a paged list of books. loadDetail
 * sends a filtered, paged request, switches the page state through the delegate, and publishes the
 * result to detailLiveData. buildListComponents then turns that result into recycler cells. While
 * doing so it caches the filter options in conditionBean and adds the books to bookList. The
 * checked-id getters and getSelectedText read only that cache. Until buildListComponents has seen
 * a response carrying categorySecondVo, they therefore return null or the fallback label.
 */
package com.dz.business.category.vm

import android.text.TextUtils
import app.livedata.StateLiveData
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import business.category.network.CategoryApi
import app.network.RequestHelper
import app.network.bindLifecycle
import app.ui.recycler.RecyclerCell
import com.dz.business.base.category.intent.CategoryDetailIntent
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.base.vm.PageVM
import com.dz.business.category.data.CategoryBookBean
import com.dz.business.category.data.CategoryConditionBean
import com.dz.business.category.data.CategoryDetailBean
import com.dz.business.category.ui.component.CategoryBookEmptyComp
import com.dz.business.category.ui.component.CategoryBookNetErrorComp
import com.dz.business.category.ui.component.CategoryDetailBookItem
import com.dz.business.category.ui.component.CategoryFilterComp
import com.dz.business.track.trace.toSourceNode

class CategoryDetailVM : PageVM<CategoryDetailIntent>(), EventSource<NetworkCallback> {

    //分页数据
    val bookList: MutableList<BaseBookInfo> = ArrayList()

    val detailLiveData = StateLiveData<CategoryDetailBean>()


    //筛选条件数据
    var conditionBean: CategoryConditionBean? = null


    /**
     * Only a page-1 start calls showRetry. Response and error both call showCustom, and each
     * delegate state change is followed by post. The request is bound to pageId's lifecycle, and
     * the intent's twoCategoryName is sent along with the filters.
     */
    fun loadDetail(
        channelId: String?,
        bookSex: Int,
        bookStatus: Int?,
        wordNum: Int?,
        sort: Int?,
        page: Int
    ) {
        val mainRequest = CategoryApi.get().requestDetail()
        mainRequest.setFilters(channelId, bookSex, bookStatus, wordNum, sort, page,intent?.twoCategoryName)
        mainRequest.bindLifecycle(pageId)
        RequestHelper.onStart(mainRequest) {
            if (page == 1) {
                delegate.showRetry()
                delegate.post()
            }
        }
        RequestHelper.onResponse(mainRequest, {
            detailLiveData.setValue(it.data)
            delegate.showCustom()
            delegate.post()
        })

        RequestHelper.onError(mainRequest) {
            delegate.showCustom()
            delegate.post()
            // page > 1 tells the callback whether a load-more request failed or a first page
            // failed.
            getCallback()?.onError(it, page > 1)
        }
        mainRequest.execute()
    }

    /**
     * Builds a placeholder cell with empty string data, used when page 1 has no books.
     */
    fun buildEmptyComponent(): RecyclerCell<String> {
        val emptyComponent = RecyclerCell<String>()
        emptyComponent.viewClass = CategoryBookEmptyComp::class.java
        emptyComponent.data = ""
        return emptyComponent
    }

    fun buildBookComponent(bookInfo: CategoryBookBean): RecyclerCell<CategoryBookBean> {
        val bookCell = RecyclerCell<CategoryBookBean>()
        bookCell.viewClass = CategoryDetailBookItem::class.java
        bookCell.data = bookInfo
        return bookCell
    }

    /**
     * Builds an error cell that carries the listener its view reports actions to.
     */
    fun buildNetErrorComponent(actionListener: CategoryBookNetErrorComp.ErrorActionListener): RecyclerCell<String> {
        val emptyComponent = RecyclerCell<String>()
        emptyComponent.viewClass = CategoryBookNetErrorComp::class.java
        emptyComponent.data = ""
        emptyComponent.actionListener = actionListener
        return emptyComponent
    }


    /**
     * Cell order is the filter cell (if present) followed by one cell per book. The empty cell is
     * added only when page 1 has no books. Later pages with no books add nothing, and a null
     * detailBean returns an empty list.
     */
    fun buildListComponents(
        detailBean: CategoryDetailBean?,
        actionListener: CategoryFilterComp.FilterActionListener
    ): List<RecyclerCell<*>> {

        val dzComponents: MutableList<RecyclerCell<*>> = ArrayList()
        //筛选条件数据
        if (detailBean != null) {
            if (detailBean.categorySecondVo != null) {
                conditionBean = detailBean.categorySecondVo
                dzComponents.add(buildFilterComponent(detailBean.categorySecondVo!!, actionListener))
            }

            if (detailBean.page == 1) {
                bookList.clear()
            }

            if (!detailBean.bookList.isNullOrEmpty()) {
                detailBean.bookList?.forEach {
                    // Tags each book with a source node built from the page intent, or null when
                    // there is no intent.
                    it.sourceNode = intent?.let { routeIntent -> routeIntent.toSourceNode() }
                    dzComponents.add(buildBookComponent(it))
                }
                // Appends after the page-1 clear above, so bookList holds every book loaded so
                // far.
                bookList.addAll(detailBean.bookList!!)
            } else {
                if (detailBean.page == 1) {
                    dzComponents.add(buildEmptyComponent())
                }
            }
        }
        return dzComponents
    }

    fun buildFilterComponent(
        categoryChildBean: CategoryConditionBean,
        actionListener: CategoryFilterComp.FilterActionListener
    ): RecyclerCell<CategoryConditionBean> {
        val filterComponent = RecyclerCell<CategoryConditionBean>()
        filterComponent.viewClass = CategoryFilterComp::class.java
        filterComponent.data = categoryChildBean
        filterComponent.actionListener = actionListener
        return filterComponent
    }

    /**
     * Each getter returns the value of the first checked option in its list. The result is null
     * when the cache, the list or any checked option is missing.
     */
    fun getSortCheckedId(): Int? {
        return conditionBean?.sortList?.takeIf { list -> list.isNotEmpty() }
            ?.find { it.isCheck }?.sort
    }

    fun getBookStatusCheckedId(): Int? {
        return conditionBean?.bookStatusVoList?.takeIf { list -> list.isNotEmpty() }
            ?.find { it.isCheck }?.bookStatus
    }

    fun getWordNumCheckedId(): Int? {
        return conditionBean?.wordNumList?.takeIf { list -> list.isNotEmpty() }
            ?.find { it.isCheck }?.wordNum
    }

    /**
     * Joins the checked names with "·" in a fixed order: book status, then word count, then sort.
     * For status and word count the entry at index 0 is skipped, while every checked sort entry
     * counts. Example: status index 2 named A, word count index 0, and sort named B give "A·B".
     * When nothing is added, a fixed default label is returned.
     */
    fun getSelectedText(): String {

        val selectedText: StringBuilder = StringBuilder("")

        // Status names are appended with no separator, because they are always added first.
        conditionBean?.bookStatusVoList?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, wordNumBean ->
                    if (wordNumBean.isCheck) {
                        if (index != 0) {
                            selectedText.append(wordNumBean.name)
                        }
                    }
                }
            }
        }

        conditionBean?.wordNumList?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, wordNumBean ->
                    if (wordNumBean.isCheck) {
                        if (index != 0) {
                            if (TextUtils.isEmpty(selectedText)) {
                                selectedText.append(wordNumBean.name)
                            } else {
                                selectedText.append("·" + wordNumBean.name)
                            }
                        }
                    }
                }
            }
        }

        conditionBean?.sortList?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, wordNumBean ->
                    if (wordNumBean.isCheck) {
                        if (TextUtils.isEmpty(selectedText)) {
                            selectedText.append(wordNumBean.name)
                        } else {
                            selectedText.append("·" + wordNumBean.name)
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(selectedText)) {
            selectedText.append("综合排序")
        }



        return selectedText.toString()
    }
}

/*
 * Fetches a tag ranking for the tag id and rank name carried by the page intent and turns the
 * returned books into a flat list of recycler cells. Request callbacks drive the page state
 * through the delegate: loading on start, custom content or a loading state with a message on
 * success, and an error on failure. Each book gets a tracking SourceNode and a sequential rank
 * index before its cell is built. The list is published to bookListLiveData before the delegate
 * switches to custom content.
 */
package com.dz.business.store.vm

import app.livedata.StateLiveData
import app.network.RequestHelper
import app.ui.recycler.RecyclerCell
import com.dz.business.base.store.intent.TagRankIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.store.network.StoreNetWork
import com.dz.business.store.ui.component.BookStyleTagRankBookComp
import com.dz.business.store.ui.component.ListDividerBookComp
import com.dz.business.store.ui.component.RoundBottomComp
import com.dz.business.store.ui.component.RoundTopComp
import com.dz.business.track.trace.SourceNode

class StoreTagRankVM : PageVM<TagRankIntent>() {

    val bookListLiveData = StateLiveData<List<RecyclerCell<*>>>()
    /**
     * Counter reset to -1 on every successful response and incremented before each book cell is
     * built, so the first book gets rank 0 and it runs alongside the loop index.
     */
    private var rankIndex = -1

    fun loadBookList() {
        val tagRankRequest = StoreNetWork.instance.tagRank().apply {
            withRankName(intent?.rankName)
            withTagId(intent?.tagId)
        }
        RequestHelper.onStart(tagRankRequest) {
            delegate.showLoading()
            delegate.post()
        }
        RequestHelper.onSuccess(tagRankRequest) {
            // When the response carries no data, nothing is posted, so the page keeps the loading
            // state set in onStart.
            it.data?.let { data ->
                rankIndex = -1
                if (!data.rankList.isNullOrEmpty()) {
                    val list = ArrayList<RecyclerCell<*>>()
                    list.add(RecyclerCell<Any>().apply {
                        viewClass = RoundTopComp::class.java
                    })
                    data.rankList?.forEachIndexed { index, book ->
                        val sourceNode = SourceNode()
                        sourceNode.origin = "sjbqphb"
                        sourceNode.channelId = "sjbqphb"
                        sourceNode.channelName = sourceNode.originName
                        sourceNode.columnId = intent?.tagId.orEmpty()
                        sourceNode.columnName = intent?.title.orEmpty()
                        sourceNode.contentId = book.bookId ?: ""
                        sourceNode.contentName = book.bookName ?: ""
                        sourceNode.contentPos = index.toString()
                        sourceNode.logId = book.bigDataDotInfoVo?.logId ?: ""
                        sourceNode.expId = book.bigDataDotInfoVo?.expId ?: ""
                        sourceNode.strategyId = book.bigDataDotInfoVo?.strategyId ?: ""
                        sourceNode.strategyName = book.bigDataDotInfoVo?.strategyName ?: ""
                        sourceNode.contentType = "book_detail"
                        book.sourceNode = sourceNode
                        // Incremented before the cell is created so book.rankIndex matches the
                        // book's position: 0, 1, 2 and so on.
                        rankIndex++
                        list.add(RecyclerCell<Any>().apply {
                            viewClass = BookStyleTagRankBookComp::class.java
                            book.rankIndex = rankIndex
                            setData(book)
                        })
                        // Divider between books, none after the last one
                        if (index != data.rankList!!.size - 1) {
                            list.add(RecyclerCell<Any>().apply {
                                viewClass = ListDividerBookComp::class.java
                            })
                        }
                    }
                    // For three books the finished list is top, book, divider, book, divider,
                    // book, bottom.
                    list.add(RecyclerCell<Any>().apply {
                        viewClass = RoundBottomComp::class.java
                    })
                    bookListLiveData.value = list
                    delegate.showCustom()
                    delegate.post()
                } else {
                    delegate.showLoading()
                    delegate.withMessage("很抱歉没有更多书籍了~")
                    delegate.post()
                }
            }
        }
        RequestHelper.onError(tagRankRequest) {
            delegate.showError(it)
            delegate.post()
        }
        // Every callback is registered before execute so no state change is missed.
        tagRankRequest.execute()
    }
}

/*
 * Fetches a column's recommended book list and turns it into recycler cells: a rounded top cell,
 * one book cell per entry with divider cells between them, and a rounded bottom cell. Each book
 * gets a tracking SourceNode built from the page intent. Where the intent-derived node has no
 * column id or name, the intent's own columnId and title are used instead. Page state is pushed
 * through delegate followed by post(), and the cells are published through itemsLiveData.
 */
package com.dz.business.store.vm

import app.livedata.StateLiveData
import com.dz.business.track.trace.SourceNodeBuilder
import app.network.withOnError
import app.network.withOnStart
import app.network.withOnSuccess
import app.ui.recycler.RecyclerCell
import com.dz.business.base.store.intent.StoreCommonListIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.store.network.StoreNetWork
import com.dz.business.store.ui.component.BookStyleSingle4Comp
import com.dz.business.store.ui.component.ListDividerBookComp
import com.dz.business.store.ui.component.RoundBottomComp
import com.dz.business.store.ui.component.RoundTopComp
import com.dz.business.track.trace.SourceNode

/**
 * @Description 列表页ViewModel
 */
class StoreCommonListVM: PageVM<StoreCommonListIntent>(){

    /**
     * Holds the whole cell list for the page; each successful non-empty load replaces it rather
     * than appending.
     */
    val itemsLiveData= StateLiveData<List<RecyclerCell<*>>>()

    /**
     * 加载书籍列表
     */
    fun loadBookList() {
        val recommendUseCase = StoreNetWork.instance.getRecommendList()
        // Needs intent and its columnId to be non-null, otherwise this throws a
        // NullPointerException before any request is made.
        recommendUseCase.withColumnId(intent?.columnId!!)
        recommendUseCase.withOnStart {
            delegate.apply {
                showRetry()
                post()
            }
        }
        recommendUseCase.withOnSuccess {
            // Null data falls through silently: no cells are published and the delegate is not
            // updated.
            it.data?.run {
                if (!bookList.isNullOrEmpty()){
                    val cellList=ArrayList<RecyclerCell<*>>()
                    cellList.add(RecyclerCell<Any>().apply { viewClass=RoundTopComp::class.java })
                    // Example: three books yield top, book0, divider, book1, divider, book2,
                    // bottom, which is seven cells.
                    bookList.forEachIndexed { index, bookInfo ->
                        val node = intent?.let { pageIntent -> SourceNodeBuilder.build(pageIntent) }
                        bookInfo.sourceNode=
                            SourceNode().apply {
                                origin=node?.origin?:""
                                channelId=node?.channelId?:""
                                channelPos=node?.channelPos?:""
                                channelName=node?.channelName?:""
                                columnPos=node?.columnPos?:""
                                // 节点未带栏目信息时回退到页面参数
                                columnId=(if (node?.columnId.isNullOrEmpty()) intent?.columnId else node?.columnId)!!
                                columnName=(if (node?.columnName.isNullOrEmpty()) intent?.title else node?.columnName)!!
                                contentId=bookInfo.bookId?:""
                                contentName= bookInfo.bookName?:""
                                // The position is the zero-based index within bookList, not the
                                // cell's position in cellList, which also counts the top cell and
                                // dividers.
                                contentPos=index.toString()
                                logId=bookInfo.bigDataDotInfoVo?.logId?:""
                                expId=bookInfo.bigDataDotInfoVo?.expId?:""
                                strategyId=bookInfo.bigDataDotInfoVo?.strategyId?:""
                                strategyName=bookInfo.bigDataDotInfoVo?.strategyName?:""
                                contentType="book_detail"
                            }

                        cellList.add(
                            RecyclerCell<Any>().apply {
                                viewClass=BookStyleSingle4Comp::class.java
                                data=bookInfo
                            }
                        )
                        // A divider goes after every book except the last, so the bottom cell
                        // directly follows the final book.
                        if (index!=bookList.size-1){
                            cellList.add(
                                RecyclerCell<Any>().apply { viewClass=ListDividerBookComp::class.java }
                            )
                        }

                    }
                    cellList.add(RecyclerCell<Any>().apply { viewClass=RoundBottomComp::class.java })
                    // The cells are published before the delegate posts its state.
                    itemsLiveData.value=cellList
                    delegate.apply {
                        showCustom()
                        post()
                    }
                }else{
                    delegate.apply {
                        showLoading()
                        // An empty or null bookList publishes no cells and only posts this message
                        // through the delegate.
                        withMessage("很抱歉没有更多书籍了~")
                        post()
                    }
                }
            }
        }
        recommendUseCase.withOnError {
            delegate.apply {
                showError(it)
                post()
            }
        }
        // All callbacks are registered above, before the request runs.
        recommendUseCase.execute()
    }
}

/*
 * Handles a chapter being opened in the reader: it records the chapter, flags the book's reading
 * record for upload, and sends a chapter-open request carrying the chapter version and whether the
 * chapter is local. The response clears that flag and may append a marketing block at the chapter
 * end. It reloads the chapter when the server reports a difference, refreshes the home shortcut
 * and passes on the ad-insert config. The lastChapterId field, shared between the open path and
 * the response path, keeps one chapter from being reloaded over and over.
 */
package com.dz.business.reader.presenter

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.base.host.MainNavigator
import app.book.db.BookInfoEntity
import app.book.db.ChapterCache
import app.device.Logger
import app.kv.data.BaseKv
import app.network.RequestHelper
import app.reader.common.ChapterOpenCache
import app.reader.common.ReaderAdInsertPolicy
import app.reader.presenter.ReaderPresenterBase
import app.store.DaoProvider
import com.dz.business.base.main.MainMR
import com.dz.business.reader.data.ChapterOpenBean
import com.dz.business.reader.databinding.ReaderActivityBinding
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.component.block.ReaderAppendBlockView
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.vm.ReaderVM
import com.dz.foundation.base.manager.task.TaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.xo.block.Block

class ChapterOpenPresenter(readerActivity: ReaderActivity, mViewModel: ReaderVM, mViewBinding: ReaderActivityBinding):ReaderPresenterBase(readerActivity,mViewModel,mViewBinding) {
    /**
     * Holds the chapter id that last triggered a reload; it is null until then, and reset whenever
     * a different chapter opens.
     */
    private var lastChapterId:String? = null

    fun openChapter(chapterEntity: ChapterCache) = onChapterContentOpen(chapterEntity)

    fun onChapterContentOpen(chapterEntity: ChapterCache) {
        val bookId = chapterEntity.bid
        val chapterId = chapterEntity.cid
        ChapterOpenCache.addChapter(chapterId)
        val chapterNum = chapterEntity.chapterNum ?: 0
        // Reopening the same chapter keeps lastChapterId, so a second diff response for it does
        // not reload again; opening another chapter clears it. For example, with lastChapterId
        // "A", opening "A" keeps it, while opening "B" sets it to null, so a diff for "B" reloads.
        if (!TextUtils.equals(lastChapterId, chapterId)) {
            lastChapterId = null
        }
        markBookBackShelfNeedUpload(bookId, chapterId)
        // A null or false result from needsDownload() counts as local and is sent as 1, otherwise
        // 0.
        val isLocalChapter = chapterEntity.needsDownload() != true
        val request = ReaderNetwork.instance.bookShelfList.apply {
            withParams(bookId, chapterId, chapterEntity.ver, if (isLocalChapter) 1 else 0)
        }
        // The callback is registered before doRequest() so the response is not missed; a response
        // with null data is ignored.
        RequestHelper.onResponse(request) {
            it.data?.let { data -> onChapterOpenResponse(data) }
        }
        request.doRequest()

        // Runs right after the request is sent, without waiting for the response.
        updateWidget(bookId, chapterId, chapterNum)
    }

    private fun markBookBackShelfNeedUpload(bookId: String, chapterId: String?) {
        // Writes, off the main thread, an entity that carries only the book id and
        // needUploadRecord = 1; onChapterOpenResponse later writes 0 through
        // clearBookBackShelfNeedUpload.
        TaskManager.ioTask {
            BookInfoEntity(bookId).apply {
                this.needUploadRecord = 1
            }.also { bookInfo ->
                DaoProvider.newBookDao().updateBooks(bookInfo)
            }
        }
    }

    private fun clearBookBackShelfNeedUpload(bookId: String, chapterId: String) {
        TaskManager.ioTask {
            BookInfoEntity(bookId).apply {
                this.needUploadRecord = 0
            }.also { bookInfo ->
                DaoProvider.newBookDao().updateBooks(bookInfo)
            }
        }
    }

    /**
     * The upload flag is cleared first, then the end block is added, and only after that can a
     * reload start.
     */
    private fun onChapterOpenResponse(bean: ChapterOpenBean) {
        clearBookBackShelfNeedUpload(bean.bookId.orEmpty(), bean.currentChatperId.orEmpty())
        addChapterEndBlock(bean)
        // A reload needs all three conditions: diff equal to 1, a non-empty chapter id, and a
        // chapter id different from the one that last reloaded.
        if (bean.diff == 1 && !bean.currentChatperId.isNullOrEmpty() && !TextUtils.equals(lastChapterId, bean.currentChatperId)) {
            reLoadChapter(bean.bookId.orEmpty(), bean.currentChatperId.orEmpty())
            lastChapterId = bean.currentChatperId
        }
        Logger.d("ReaderListener", "onChapterOpenResponse fid = ${bean.currentChatperId}  ")
        checkToRefreshShortcut(bean)
        ReaderAdInsertPolicy.instance.setAdConfig(bean.bookAdvertInsertVo)
    }

    private fun checkToRefreshShortcut(bean: ChapterOpenBean) {
        bean.bookId?.let { bookId ->
            TaskManager.ioTask {
                // The shortcut refreshes only for a stored book whose addToShelf is 1, and only
                // while BaseKv.isYoungMode is not 1.
                DaoProvider.newBookDao().queryBook(bookId)?.let { bookInfo ->
                    if (bookInfo.addToShelf == 1 && BaseKv.isYoungMode != 1) {
                        MainMR.instance.shortcutData.apply {
                            this.currentBookId = bean.bookId
                            this.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes chapter rows through deleteByIds with the book id on the IO dispatcher, then asks
     * the view model to load the chapter again; both steps run in order inside one coroutine.
     */
    private fun reLoadChapter(bookId: String, chapterId: String) {
        vm.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DaoProvider.newChapterDao().deleteByIds(arrayOf(bookId))
            }
            vm.loadChapter(chapterId)
        }
    }

    private fun updateWidget(bookId: String, chapterId: String?, chapterNum: Int) {
        vm.viewModelScope.launch {
            // If the book is not stored, queryBook returns null and nothing is started.
            val bookInfo = withContext(Dispatchers.IO) { DaoProvider.newBookDao().queryBook(bookId) }
            bookInfo?.let { bookInfoEntity ->
                MainNavigator.instance?.startBookDetail(
                    activity,
                    bookId,
                    bookInfoEntity.coverUrl.orEmpty(),
                    bookInfoEntity.bookName.orEmpty(),
                    chapterId.orEmpty(),
                    chapterNum,
                    bookInfoEntity.totalChapterNum ?: 0,
                    bookInfoEntity.status ?: 0
                )
            }
        }
    }

    private fun addChapterEndBlock(bean: ChapterOpenBean) {
        Logger.e(
            "chapterEnd",
            "addChapterEndBlock chapterId=${bean.currentChatperId} currentShowChapterId=${ReaderAppendBlockView.currentFid}"
        )
        // 未添加过广告，则添加
        if (ChapterOpenCache.hasOpenBean(bean.currentChatperId)) {
            Logger.e("chapterEnd", "addChapterEndBlock has cache return")
            return
        }
        if (!bean.hasMarketingItem()) {
            Logger.e("chapterEnd", "addChapterEndBlock 无运营位 return")
            return
        }
        val reader = viewBinding.readerLayout
        val docInfo = reader.currentDocInfo
        // Counts pages of the document the reader is showing now, whose fid may differ from the
        // response's chapter.
        val ps: Int = reader.getContentPageCount(docInfo.fid)
        if (ps <= 0) {
            Logger.e(
                "chapterEnd",
                "addChapterEndBlock chapterId=${bean.currentChatperId} 当前章节没有内容，无法插入Block"
            )
            return
        }
        // The bean is cached only after every check passes, so a later response for the same
        // chapter returns early at the cache check.
        ChapterOpenCache.updateOpenBean(bean)
        Logger.e(
            "chapterEnd",
            "添加运营位 addChapterEndBlock chapterId=${bean.currentChatperId} currentShowChapterId=${ReaderAppendBlockView.currentFid}"
        )
        val marketingHeight = bean.marketingHeight
        // The block's tag keeps the whole bean so the view showing the block can read it; "zm01"
        // is used when the chapter id is null.
        val block = Block(bean.currentChatperId ?: "zm01", 1, marketingHeight)
        block.tag = bean
        reader.addEndBlock(docInfo.fid, block)
    }
}

/*
 * Implements the reader engine's ReaderCallback for ReaderActivity: it supplies the next and
 * previous chapter files and the chapter text, inserts ad blocks, and reacts to chapter opens,
 * page changes and running out of pages. The engine receives it through a reflection proxy that
 * logs each call before forwarding it to this presenter. Page turns with fromUser set post a retry
 * status while the view model fetches a file and switch to the custom status once one arrives.
 * Reading progress, chapter-end events, ad state and TTS state are pushed out from onBookOpen and
 * onPageChange, and contentLoaded in the companion is shared by all instances and set on every
 * chapter open.
 */
package com.dz.business.reader.presenter

import app.device.Logger
import app.device.ScreenUtils
import app.kv.data.BaseKv
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.common.ReaderAdInsertPolicy
import app.reader.presenter.ReaderPresenterBase
import app.store.DaoProvider
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.databinding.ReaderActivityBinding
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.vm.ReaderVM
import kotlinx.coroutines.runBlocking
import reader.xo.base.ReaderCallback
import reader.xo.base.XoFile
import reader.xo.block.Block
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ReaderCallbackPresenter(
    readerActivity: ReaderActivity,
    mViewModel: ReaderVM,
    mViewBinding: ReaderActivityBinding
) : ReaderPresenterBase(readerActivity, mViewModel, mViewBinding), ReaderCallback {

    companion object {
        /**
         * Set in onBookOpen from the open document's charCount; being in the companion, it is
         * shared by every presenter and keeps its last value after the activity ends.
         */
        private var contentLoaded = false

        fun hasContent(): Boolean = contentLoaded

        /** A chapter's order dialog opens by itself only once the reader shows some text. */
        fun isAutoShowPayDialog(): Boolean = hasContent()
    }

    class ReaderCallbackHandler(
        val readerCallback: ReaderCallback
    ) : InvocationHandler {

        /**
         * Every ReaderCallback call passes through here; all but the two listed method names are
         * logged, then the call is forwarded to the wrapped callback with its arguments.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
            if (!arrayOf("onConvertText", "getParagraphKey").contains(method.name)) {
                Logger.debug("ReaderListener", method.name)
            }
            // Reflection hands null rather than an empty array for methods without parameters,
            // hence the two invoke forms.
            return if (args == null) {
                method.invoke(readerCallback)
            } else {
                method.invoke(readerCallback, *args)
            }
        }
    }

    /**
     * Each call builds a new proxy around this presenter, so clear() installs a fresh wrapper
     * rather than reusing one.
     */
    fun createCallbackProxy(): ReaderCallback {
        return Proxy.newProxyInstance(
            ReaderCallbackPresenter::class.java.classLoader,
            arrayOf(ReaderCallback::class.java),
            ReaderCallbackHandler(this)
        ) as ReaderCallback
    }

    /** The callback the reader is given (through the logging proxy). */
    fun getReaderCallback(): ReaderCallback = createCallbackProxy()

    /** The reader's callback is handed again, fresh (ChapterEndComp resets it after each bind). */
    fun clear() {
        viewBinding.readerLayout.setCallback(getReaderCallback())
    }

    override fun getNextFile(xoFile: XoFile, fromUser: Boolean): XoFile? {
        Logger.debug("ReaderListener", "getNextFile ${xoFile.chapterName}  fromUser=$fromUser")
        // A file that has a preload block or a book-end block yields no next file.
        if (viewModel.hasPreloadBlock(xoFile)) return null

        val blockInfo = viewModel.getBookEndBlock(xoFile)
        if (blockInfo != null) return null

        // For user turns, a blocked turn returns null before any status change; otherwise the
        // retry status is posted before the fetch.
        if (fromUser) {
            if (viewModel.isBlockTurnPage(xoFile)) {
                Logger.debug("ReaderListener", "orderDialogShowing return ")
                return null
            }
            viewModel.statusController.apply {
                showRetry(0L)
                post()
            }
        }

        val nextFile = viewModel.getNextDoc(viewModel.bookId, xoFile.fid, fromUser)
        // Only a non-null file switches the status to custom; when the fetch returns null the
        // retry status posted above stays.
        if (fromUser && nextFile != null) {
            viewModel.statusController.apply {
                showCustom()
                post()
            }
        }
        return nextFile
    }

    override fun getPreFile(xoFile: XoFile, fromUser: Boolean): XoFile? {
        Logger.debug("ReaderListener", "getPreFile ${xoFile.chapterName}  fromUser=$fromUser")
        if (viewModel.hasPreloadBlock(xoFile)) return null

        val blockInfo = viewModel.getBookEndBlock(xoFile)
        // At a book-end block the previous file comes straight from preChapterId, or is null when
        // that id is missing, skipping the status handling below.
        if (blockInfo != null) {
            return blockInfo.preChapterId?.let { viewModel.getChapterDoc(viewModel.bookId, it) }
        }

        if (fromUser) {
            if (viewModel.isBlockTurnPage(xoFile)) {
                Logger.debug("ReaderListener", "orderDialogShowing return ")
                return null
            }

            // runBlocking holds the calling thread until the chapter row is read; a row with
            // chapterNum 0 gets no previous file and no retry status.
            val chapterEntity = runBlocking {
                DaoProvider.newChapterDao().queryChapter(viewModel.bookId, xoFile.fid)
            }
            if (chapterEntity != null && chapterEntity.chapterNum == 0) {
                return null
            }

            viewModel.statusController.apply {
                showRetry(0L)
                post()
            }
            Logger.debug("ReaderListener", "getPreFile showLoading ")
        }

        val preFile = viewModel.getPreDoc(viewModel.bookId, xoFile.fid, fromUser)
        if (fromUser && preFile != null) {
            viewModel.statusController.apply {
                showCustom()
                post()
            }
            Logger.debug("ReaderListener", "getPreFile dismiss ")
        }
        return preFile
    }

    override fun decryptFile(xoFile: XoFile): String? {
        return viewModel.getChapterText(xoFile)
    }

    override fun onMenuAreaClick() {
        activity.showCurrentMenu()
    }

    override fun getExtBlock(
        file: XoFile,
        pageIndex: Int,
        contentPageCount: Int,
        charCount: Float
    ): Block? {
        // When the policy picks this page position, the chapter is marked in the policy's ad
        // state, which updatePageAdState later reads, and a screen-high Block keyed by the page
        // index is returned.
        if (ReaderAdInsertPolicy.instance.isInsertAdPosition(pageIndex, contentPageCount)) {
            Logger.debug(
                "ReaderListener",
                "getExtBlock fid = ${file.fid}  ${file.chapterName} contentPageIndex = $pageIndex " +
                        "contentPageCount = $contentPageCount"
            )
            ReaderAdInsertPolicy.instance.putChapterAdState(file.fid, true)
            return Block(pageIndex.toString(), 0, ScreenUtils.getScreenHeight(), file.chapterName)
        }
        return null
    }

    override fun onBookOpen(xoFile: XoFile, pageIndex: Int, charCount: Int, firstPage: Block?, nextExist: Boolean?) {
        // Callbacks arriving while the activity is finishing or destroyed are dropped before any
        // state changes.
        if (activity.isFinishing || activity.isDestroyed) return

        ReaderAdInsertPolicy.instance.setAdVisible(nextExist)
        ReaderAdInsertPolicy.instance.setPendingChapterId(viewModel.bookId)
        Logger.debug("ReaderListener", "onBookOpen ${xoFile.chapterName} ")
        viewModel.onChapterFidChanged(xoFile)

        val currentDocInfo = viewBinding.readerLayout.currentDocInfo
        // Example: an opened document with charCount 0 leaves contentLoaded false, so
        // isAutoShowPayDialog returns false until a chapter with text opens.
        contentLoaded = currentDocInfo.charCount > 0
        ReaderInsideEvents.instance.getXoFileEvent().post(xoFile)

        activity.getReadBehaviourManager().onBookOpened(
            viewModel.bookId,
            xoFile.fid,
            viewBinding.readerLayout.currentDocInfo,
            viewModel.isLastChapter
        )

        // On the last chapter the shelf status is forced false and the method returns, skipping
        // the order-page event, chapter open, TTS update, shelf index refresh and progress report;
        // elsewhere it is true only when youngMode is 0.
        if (viewModel.isLastChapter) {
            viewModel.shelfStatusData.value = false
            return
        }

        viewModel.shelfStatusData.value = BaseKv.youngMode == 0
        val blockInfo = viewModel.getPreloadBlock(xoFile)
        // An order page event is posted only when the preload block carries a LoadOneChapterBean.
        if (blockInfo != null && blockInfo.blockData is LoadOneChapterBean) {
            ReaderInsideEvents.instance.getOrderPageEvent().post((blockInfo.blockData as LoadOneChapterBean).orderPageVo)
        }

        viewModel.getCurrentChapterInfo { chapterEntity ->
            if (chapterEntity != null) {
                activity.getChapterOpenPresenter().openChapter(chapterEntity)
                // TTS is updated only when it is enabled; an entity without a secretKey leaves TTS
                // untouched.
                if (AudioPlayerHost.ReaderSettings.host.isTtsEnabled) {
                    val secretKey = chapterEntity.secretKey
                    if (secretKey != null && secretKey.isNotEmpty()) {
                        AudioPlayerHost.ReaderSettings.host.chapterPresenter.applyChapterEntity(chapterEntity)
                        AudioPlayerHost.ReaderSettings.host.playerPresenter.updateState(1)
                    }
                }
            } else {
                if (AudioPlayerHost.ReaderSettings.host.isTtsEnabled) {
                    AudioPlayerHost.ReaderSettings.host.ttsListener.setState(9)
                }
            }
        }

        viewModel.refreshBookShelfIndex()
        reportProgress()
    }

    override fun onPageChange(index: Int, forward: Boolean) {
        reportProgress()
        AudioPlayerHost.ReaderSettings.host.playerPresenter.updateReaderVisibility()
        updatePageAdState(index, forward)
    }

    fun updatePageAdState(index: Int, forward: Boolean) {
        val docInfo = viewBinding.readerLayout.currentDocInfo
        // A chapter counts as ad-bearing only if getExtBlock stored true for its fid; the page
        // check then uses index plus one, so index 2 asks isAdIndex(3).
        val insertPosition = ReaderAdInsertPolicy.instance.getChapterAdState(docInfo.fid) == true
        val isShow = insertPosition && ReaderAdInsertPolicy.instance.isAdIndex(index + 1)
        Logger.debug("ReaderListener", "onPageChange index $index forward $forward isShow $isShow")
        ReaderAdInsertPolicy.instance.onAdStateChanged(isShow)
        ReaderAdInsertPolicy.instance.setAdVisible(forward)
        ReaderInsideEvents.instance.getBooleanEvent().post(isShow)
    }

    override fun onNoMorePage(xoFile: XoFile, fromUser: Boolean) {
        if (viewModel.isBlockTurnPage(xoFile)) {
            Logger.debug("ReaderListener", "orderDialogShowing return ")
            return
        }

        val blockInfo = viewModel.getBookEndBlock(xoFile)
        // With fromUser, a book-end block acts only when it holds a LoadOneChapterBean whose
        // read-end response names a recommended book id, and with no block the next chapter loads;
        // without fromUser, the previous chapter opens from the block or is loaded.
        if (fromUser) {
            if (blockInfo != null) {
                if (blockInfo.blockData is LoadOneChapterBean) {
                    val readEndResponse = (blockInfo.blockData as LoadOneChapterBean).readEndResponse
                    if (readEndResponse?.recommendBookInfo != null && readEndResponse.recommendBookInfo?.bookId != null) {
                        viewModel.handleBookEndBlock(blockInfo)
                    }
                }
            } else {
                viewModel.loadNextChapter()
            }
        } else {
            if (blockInfo != null) {
                viewModel.openPreChapter(blockInfo)
            } else {
                viewModel.loadPreChapter(true, viewModel.hasPreloadBlock(xoFile))
            }
        }

        // Runs on every path past the blocked-turn check: an open TTS menu is closed unless the
        // TTS chapter is empty.
        val host = AudioPlayerHost.ReaderSettings.host
        if (host.isTtsMenuShowing && !host.chapterPresenter.isChapterEmpty) {
            host.setTtsMenuShowing(false)
        }
    }

    override fun convertText(content: String): String = content

    override fun onLoadStart(file: XoFile) {}

    override fun onLoadEnd(file: XoFile) {}

    override fun onError(errorCode: Int) {}

    fun checkLastPage() {
        val docInfo = viewBinding.readerLayout.currentDocInfo
        val fid = docInfo.fid
        // Example: pageCount 5 and pageIndex 4 post the fid as a chapter-end event; any earlier
        // page posts nothing.
        if (docInfo.pageIndex == docInfo.pageCount - 1) {
            notifyChapterEnd(fid)
        }
    }

    fun notifyChapterEnd(info: String?) {
        ReaderInsideEvents.instance.getStringEvent().post(info)
    }

    fun reportProgress() {
        val curDocInfo = viewBinding.readerLayout.currentDocInfo
        val curChapterId = curDocInfo.fid
        // The same last-page test decides the isChapterEnd passed to updateReaderProgress, while
        // checkLastPage posts the event separately.
        val isChapterEnd = curDocInfo.pageIndex == curDocInfo.pageCount - 1
        checkLastPage()
        // charIndex is the position reported, with the fid, to both the view model and the read
        // behaviour manager.
        val pos = curDocInfo.charIndex
        Logger.debug("onReaderProgressChanged", "chapterId=$curChapterId pos=$pos")
        viewModel.updateReaderProgress(curChapterId, pos, isChapterEnd)
        activity.getReadBehaviourManager().updateProgress(curChapterId, curDocInfo)
    }
}

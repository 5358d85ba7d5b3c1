/*
 * Backs the reader page: it loads chapter content through one ContentLoader, publishes results,
 * the book entity and shelf state as live data, and saves reading progress and shelf order in the
 * book database. Chapter requests all pass through requestChapter with loadCallback by default,
 * which hands each LoadResult to loadResultData on the main thread. setCurrentFid keeps fid and
 * currentChapterId in step as pages turn, and chapterId falls back to the route intent's chapter
 * until then. initBookOpenConfig fetches the book-open settings and stores the operation that
 * showExitMarketingDialog later shows once. Several getters block their caller with runBlocking
 * until a database or loader call returns.
 */
package com.dz.business.reader.vm

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.base.component.event.EventSource
import app.reader.ui.ReaderStateStore
import app.livedata.StateLiveData
import app.core.business.base.operation.OperationReportService
import app.core.business.base.service.DeviceStateService
import app.reader.common.ReaderAdInsertPolicy
import reader.batch.BookOpenListener
import app.reader.chapter.ChapterLoadListener
import app.reader.chapter.LoadResult
import app.reader.kv.ReaderKv
import app.reader.request.LoadOneChapterParamBean
import app.book.db.BookInfoEntity
import app.book.db.ChapterCache
import app.store.DaoProvider
import app.device.Logger
import app.device.ServerTime
import app.network.RequestHelper
import app.toast.ToastUtils
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.intent.ReaderIntent
import com.dz.business.base.utils.OCPCManager
import com.dz.business.base.vm.PageVM
import com.dz.business.reader.data.BookEndFid
import com.dz.business.reader.data.BookOpenBean
import com.dz.business.reader.data.EmptyBlockInfo
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.load.ContentLoader
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule
import com.dz.platform.common.router.SchemeRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import reader.xo.base.XoFile

/**
 * Also an EventSource of BookOpenListener, and setBookOpenListener binds a listener to an owner's
 * lifecycle through bindCallback.
 */
class ReaderVM : PageVM<ReaderIntent>(), EventSource<BookOpenListener> {

    /**
     * One loader serves every chapter request here, and applyBookOpenConfig gives it the route
     * source taken from the book-open response.
     */
    internal val contentLoader = ContentLoader()
    val loadResultData = StateLiveData<LoadResult>()
    val bookEntityData = StateLiveData<BookInfoEntity>()
    val shelfStatusData = StateLiveData<Boolean>()
    /**
     * Set only by setCurrentFid, and only for fids that are not the book-end fid, so it keeps the
     * last real chapter while the end block is shown.
     */
    private var currentChapterId: String? = null
    /**
     * Holds the chapter that initChapterContent last requested, whether from the intent or from
     * the saved progress.
     */
    private var startChapterId: String? = null
    var bitmap: Bitmap? = null
    /**
     * Becomes true only once a book-open response with data has arrived, and is never reset here.
     */
    var openConfigReady = false
    /**
     * Comes from the book-open response and is cleared by showExitMarketingDialog, so each
     * response's operation is shown at most once on exit.
     */
    private var operation: BaseOperationBean? = null

    /**
     * Fid of the file being shown, which may be the book-end fid; it stays empty until
     * setCurrentFid is first called.
     */
    internal var fid = ""

    /**
     * Default listener for the chapter requests this view model makes; onLoading and onComplete
     * post a status change through statusController.
     */
    internal val loadCallback = object : ChapterLoadListener {
            override fun onResult(loadResult: LoadResult) {
                // Results can arrive from an IO thread (loadNextChapter calls the loader there),
                // so the value is set on the main dispatcher.
                viewModelScope.launch(Dispatchers.Main) {
                    loadResultData.value = loadResult
                }
            }

            override fun onLoading() {
                statusController().apply {
                    showRetry()
                    post()
                }
            }

            override fun onComplete() {
                statusController().apply {
                    showCustom()
                    post()
                }
            }
        }

    /**
     * Java sees this getter as readBookId; without an intent or book id it is an empty string,
     * which is then used in queries.
     */
    @get:JvmName("readBookId")
    val bookId get() = intent?.bookId.orEmpty()

    /** The book whose chapter was last loaded for the first time (set by ChapterContentLoadCallback). */
    var sourceFid: String = ""

    internal suspend fun queryChapterEntityOf(): ChapterCache? = queryChapterEntity()

    internal fun requestLoad(loadParamBean: LoadOneChapterParamBean, chapterContentLoadCallback: ChapterLoadListener) =
        requestChapter(loadParamBean, chapterContentLoadCallback)

    /**
     * Before setCurrentFid has run, this is the intent's chapter, and it is null when neither is
     * set.
     */
    @get:JvmName("readChapterId")
    val chapterId get() = currentChapterId ?: intent?.chapterId

    /**
     * Looked up with a blocking query on the calling thread; it is 0 when there is no chapter id,
     * no cached chapter or no chapterNum.
     */
    val chapterIndex: Int
        get() = getChapterEntity(bookId, chapterId)?.chapterNum ?: 0


    /**
     * Reads the stored book or makes a new entity, changes only addToShelf, writes on IO, then
     * publishes the entity on the main thread.
     */
    private fun insertOrUpdateBook(bookInfo: BaseBookInfo) {
        viewModelScope.launch {
            val bookEntity = withContext(Dispatchers.IO) {
                val bookDao = DaoProvider.bookDao()
                val entity = bookDao.queryBook(bookId) ?: BookInfoEntity(bookId)
                entity.addToShelf = bookInfo.add_to_shelf
                bookDao.insertOrUpdate(entity)
                entity
            }
            bookEntityData.value = bookEntity
        }
    }

    /**
     * Blocks the caller until the query returns; a book missing from the database counts as not on
     * the shelf.
     */
    fun isBookAddToShelf(): Boolean {
        var result = false
        runBlocking {
            result = DaoProvider.bookDao().queryBook(bookId)?.addToShelf == 1
        }
        return result
    }

    fun isLastChapter() = BookEndFid.isBookEndFid(fid)

    @get:JvmName("lastChapter")
    val isLastChapter: Boolean get() = isLastChapter()

    fun hasPreloadBlock(xoFile: XoFile): Boolean {
        return getPreloadBlock(xoFile) != null
    }

    /**
     * Only a LoadOneChapterBean that carries a readEndResponse leads anywhere; any other block
     * data is ignored.
     */
    fun handleBookEndBlock(bookEndEmptyBlockInfo: EmptyBlockInfo) {
        val bookData = bookEndEmptyBlockInfo.blockData
        if (bookData is LoadOneChapterBean) {
            bookData.readEndResponse?.apply {
                openRecommendBook(this)
            }
        }
    }

    /**
     * Tracking runs before the reader route starts, and a missing recommended book id is routed as
     * an empty string.
     */
    fun openRecommendBook(readEndResponse: ReadEndResponse) {
        val bookId = readEndResponse.recommendBookInfo?.bookId
        val chapterId = readEndResponse.chapterInfo?.chapterId
        trackReadEnd(readEndResponse)
        ReaderMR.get().reader().apply {
            setBookId(bookId.orEmpty())
            setChapterId(chapterId)
            start()
        }
    }

    /**
     * Does nothing when the block has no previous chapter id.
     */
    fun openPreChapter(bookEndEmptyBlockInfo: EmptyBlockInfo) {
        bookEndEmptyBlockInfo.preChapterId?.apply {
            loadChapter(this)
        }
    }

    fun loadChapter(chapterId: String) {
        requestChapter(LoadOneChapterParamBean(bookId, chapterId), loadCallback)
    }

    private fun requestChapter(
        param: LoadOneChapterParamBean,
        callback: ChapterLoadListener
    ) {
        contentLoader.loadChapterContent(param, callback)
    }

    /**
     * At the book-end fid a toast is shown and no request is sent.
     */
    fun loadNextChapter() {
        viewModelScope.launch {
            if (BookEndFid.isBookEndFid(fid)) {
                ToastUtils.showToastIfNotEmpty("您已经在最后一章")
                return@launch
            }
            withContext(Dispatchers.IO) {
                contentLoader.loadNextChapter(bookId, fid, loadCallback)
            }
        }
    }

    fun loadPreChapter(onNoMorePage: Boolean = false, isPreViewPayPage: Boolean = false) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                contentLoader.loadPreChapter(bookId, fid, onNoMorePage, isPreViewPayPage, loadCallback)
            }
        }
    }

    /**
     * At the book end the entity's saved index and chapter are left as they are; otherwise they
     * take the current ones, and chapterIndex does a blocking query on this thread.
     */
    private fun notifyShelfIndex(bookEntity: BookInfoEntity) {
        Logger.d("updateBookShelfIndex", "notify")
        if (!BookEndFid.isBookEndFid(fid)) {
            bookEntity.currentIndex = chapterIndex
            bookEntity.currentChapterId = chapterId
        }
        ReaderStateStore.instance().observeCatalog().dispatch(bookEntity)
    }

    fun onChapterFidChanged(xoFile: XoFile) {
        setCurrentFid(xoFile.fid)
    }

    @get:JvmName("ocpcMatched")
    val isOcpcMatched: Boolean get() = isOcpcMatched()

    /**
     * TextUtils.equals treats two nulls as equal, so the dataId check keeps a missing OCPC result
     * from matching an intent that has no id.
     */
    fun isOcpcMatched(): Boolean {
        val dataId = OCPCManager.getOcpcResult()?.dataId
        return TextUtils.equals(intent?.ocpcDataId, dataId) && dataId != null
    }

    private fun showMarketingDialogNow(it: BaseOperationBean) {
        // Needs a live activity; without one nothing is preloaded.
        activity?.apply {
            MarketingDialogManager.preloadMarketing(this, it)
        }
    }

    private suspend fun queryChapterEntity(): ChapterCache? {
        // With no chapter id there is nothing to query and the result is null.
        val chapterId = chapterId ?: return null
        return DaoProvider.chapterDao().queryChapter(bookId, chapterId)
    }

    /**
     * Asks the server for user info for this book; postValue publishes the shelf flag from
     * whatever thread the task runs on, and only when the response has data.
     */
    fun refreshAddShelfStatus() {
        val get = ReaderNetwork.instance.getUserInfo().apply {
            withBookId(this@ReaderVM.bookId)
        }
        RequestHelper.execute(get) {
            it.data?.apply {
                Logger.d("ReaderVM", "refreshAddShelfStatus")
                TaskManager.launchTask {
                    shelfStatusData.postValue(onTheShelf == 1)
                }
            }
        }
        get.doRequest()
    }

    /**
     * initChapterContent reads the intent's chapter id, so the intent is changed first to make it
     * load the new chapter.
     */
    fun switchChapter(chapterId: String) {
        intent?.setChapterId(chapterId)
        initChapterContent()
    }

    private var routeSource: String? = null
    /**
     * Only non-null fields change ReaderKv, and preloadPrevChapter counts as on only when it is 1.
     * The response's onTheShelf replaces bookInfo's add_to_shelf before the book is stored, and
     * the view delegate hears of the open even when bookInfo is null.
     */
    private fun applyBookOpenConfig(bookOpenBean: BookOpenBean) {
        bookOpenBean.apply {
            preloadNum?.apply {
                ReaderKv.setPreloadNum(this.toInt())
            }
            ReaderKv.setPreloadPrevChapter(preloadPrevChapter == 1)
            addBookshelfChapterNum?.apply {
                ReaderKv.setAutoAddShelfChapterNum(this.toInt())
            }
            addBookshelfTime?.apply {
                ReaderKv.setAutoAddShelfTime(this.toInt())
            }
            bookInfo?.apply {
                add_to_shelf = bookOpenBean.onTheShelf
                source?.also { source ->
                    routeSource = source
                    contentLoader.setSource(source)
                }
                insertOrUpdateBook(this)
            }
            viewDelegate?.onBookOpened(this)
        }
    }

    /**
     * Example: reading chapter c12 and then moving to the book-end file sets fid to the end fid
     * but leaves currentChapterId at c12, so chapterId and saved progress still point to c12.
     */
    fun setCurrentFid(fid: String) {
        this.fid = fid
        if (isLastChapter()) return
        this.currentChapterId = fid
    }

    /**
     * True only when the preload block holds a LoadOneChapterBean whose order page says page
     * turning is blocked; a file with no preload block gives false.
     */
    fun isBlockTurnPage(xoFile: XoFile): Boolean {
        return getPreloadBlock(xoFile)?.let {
            val bookData = it.blockData
            if (bookData is LoadOneChapterBean) {
                bookData.orderPageVo?.blockTurnPage() == true
            } else {
                false
            }
        } ?: false
    }

    fun isChapterUnlocked(): Boolean {
        // Uses currentChapterId rather than chapterId, so before setCurrentFid runs there is no
        // entity and the result is false.
        val chapterCache = getChapterEntity(bookId, currentChapterId)
        chapterCache?.apply {
            val needsDownload = needsDownload()
            return needsDownload
        }
        return false
    }

    fun reloadChapter(bookId: String, chapterId: String, autoPay: Boolean?) {
        // reload is set so the loader treats this as a repeat request for the same chapter.
        requestChapter(LoadOneChapterParamBean(bookId, chapterId, autoPay = autoPay, reload = true), loadCallback)
    }

    fun getChapterTitle(xoFile: XoFile) = contentLoader.getChapterTitle(xoFile)

    // Shows the pending operation dialog on exit; returns false when there is none.
    fun showExitMarketingDialog(closeAction: () -> Unit): Boolean {
        // Without a stored operation nothing is shown and the caller handles back itself.
        val operation = operation ?: return false
        operation.fromType = "reader_exit"
        val node = SourceNode().apply {
            origin = "ydq"
            channelId = "reader_tc"
            channelName = "退出阅读弹窗"
            contentType = SchemeRouter.parseAction(operation.action) ?: ""
        }
        MarketingDialogManager.showMarketingDialog(activity, operation, node, closeAction)
        // Cleared after showing, so the next back press leaves directly.
        this.operation = null
        return true
    }

    fun trackRecommendExposure(response: ReadEndResponse?) {
        // Nothing is tracked without a recommended book; each missing field is sent as an empty
        // string.
        val recommendBookInfo = response?.recommendBookInfo ?: return
        val hiveExposure = DzTrackEvents.get().hiveExposure()
        val node = SourceNode().apply {
            origin = "ydq"
            channelId = "zztj"
            channelName = "终章推荐"
            columnId = response.bookId ?: ""
            columnName = response.bookName ?: ""
            contentId = recommendBookInfo.bookId ?: ""
            contentName = recommendBookInfo.bookName ?: ""
            contentType = "reader"
            logId = recommendBookInfo.bigDataDotInfoVo?.logId ?: ""
            expId = recommendBookInfo.bigDataDotInfoVo?.expId ?: ""
            strategyId = recommendBookInfo.bigDataDotInfoVo?.strategyId ?: ""
            strategyName = recommendBookInfo.bigDataDotInfoVo?.strategyName ?: ""
        }
        hiveExposure.sourceNode(node)
        hiveExposure.track()
    }

    /**
     * If this book is already the first shelf book, only the catalog is notified. Otherwise a book
     * on the shelf gets the first book's utime plus one (1000 becomes 1001) and is saved, then
     * notified. A book not on the shelf changes nothing.
     */
    fun updateBookShelfIndex() {
        Logger.d("updateBookShelfIndex", "updateBookShelfIndex")
        viewModelScope.launch {
            val firstShelBookEntity = withContext(Dispatchers.IO) {
                DaoProvider.bookDao().queryFirstShelfBook()
            }
            firstShelBookEntity?.let {
                if (TextUtils.equals(it.bookId, bookId)) {
                    Logger.d("updateBookShelfIndex", "is firstBook return")
                    notifyShelfIndex(it)
                    return@launch
                }
            }
            val curBookEntity = withContext(Dispatchers.IO) {
                DaoProvider.bookDao().queryBook(bookId)
            }
            curBookEntity?.let {
                if (it.addToShelf == 1) {
                    if (firstShelBookEntity != null) {
                        // Move the current book in front of the first shelf book
                        withContext(Dispatchers.IO) {
                            // A null utime on the first book counts as 0, so the current book gets
                            // 1.
                            it.utime = (firstShelBookEntity.utime ?: 0L) + 1
                            DaoProvider.bookDao().insertOrUpdate(it)
                        }
                    }
                    notifyShelfIndex(it)
                }
            }
        }
    }

    fun trackReadEnd(response: ReadEndResponse?) {
        // Click, then exposure, then the operation click report, which sends an empty id when the
        // response or its operateId is missing.
        trackRecommendClick(response)
        trackRecommendExposure(response)
        OperationReportService.get()?.reportClick(response?.operateId ?: "", "", 0)
    }

    /**
     * Writes a new entity holding only progress fields and the time. readToEnd is 1 only when
     * chapterId equals the stored lastChapterId and isLastPage is true; chapter c40 with
     * lastChapterId c40 on its last page gives 1.
     */
    fun updateReaderProgress(chapterId: String, pos: Int, isLastPage: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val lastChapterId = DaoProvider.bookDao().queryBook(bookId)?.lastChapterId
            val bookEntity = BookInfoEntity(bookId)
            bookEntity.currentChapterId = chapterId
            bookEntity.currentPos = pos
            bookEntity.readToEnd = if (TextUtils.equals(chapterId, lastChapterId) && isLastPage) 1 else 0
            bookEntity.utime = ServerTime.now()
            // The index comes from this view model's own chapterId lookup and stays unset when
            // that chapter is not cached.
            queryChapterEntity()?.let {
                bookEntity.currentIndex = it.chapterNum ?: 0
            }
            DaoProvider.bookDao().insertOrUpdate(bookEntity)
        }
    }

    fun trackRecommendClick(response: ReadEndResponse?) {
        // The book name comes from bookEntityData, so it is null until the book-open response has
        // stored the book.
        val recommendBookInfo = response?.recommendBookInfo ?: return
        val positionAction = DzTrackEvents.get().positionAction()
            .action(2)
            .positionName("")
            .bookId(bookId)
            .bookName(bookEntityData.value?.bookName)
        positionAction.userTacticInfo(response.userTacticInfo)
        positionAction.title(recommendBookInfo.bookName)
            .contentId(response.recommendBookInfo?.bookId)
            .contentName(response.recommendBookInfo?.bookName)
            .contentType("reader")
            .track()
    }

    /**
     * Sends the report and ignores its result.
     */
    fun welfareWidgetReport(type: Int) {
        val report = ReaderNetwork.instance.welfareWidgetReport()
        report.setParams(type)
        RequestHelper.execute(report) {}
        report.doRequest()
    }

    fun toXoFile(loadBean: LoadOneChapterBean) = contentLoader.toXoFile(loadBean)

    // Block type 0 marks the book end block
    fun getBookEndBlock(xoFile: XoFile): EmptyBlockInfo? {
        val tag = xoFile.tag
        if (tag is EmptyBlockInfo && tag.blockType == 0) {
            return tag
        }
        return null
    }

    fun getBookSource(): String {
        // The book-open response's source wins; before it arrives, or if it was empty, the
        // intent's route source is used, else an empty string.
        if (routeSource.isNullOrEmpty()) {
            return intent?.bookRouteSource.orEmpty()
        }
        return routeSource ?: ""
    }

    @Throws(InterruptedException::class)
    fun getChapterDoc(bookId: String, chapterId: String): XoFile? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                contentLoader.getChapterDoc(bookId, chapterId)
            }
        }
    }

    /**
     * A null or empty chapter id gives null at once; otherwise the caller waits on the database
     * query.
     */
    fun getChapterEntity(bookId: String, chapterId: String?): ChapterCache? {
        if (chapterId.isNullOrEmpty()) {
            return null
        }
        return runBlocking {
            DaoProvider.chapterDao().queryChapter(bookId, chapterId)
        }
    }

    /**
     * The lookup runs on IO and block then runs on the main thread, possibly with null.
     */
    fun getCurrentChapterInfo(block: (ChapterCache?) -> Unit) {
        viewModelScope.launch {
            val chapterCache = withContext(Dispatchers.IO) {
                queryChapterEntity()
            }
            block(chapterCache)
        }
    }

    fun toXoFile(fid: String, index: Int, loadBean: LoadOneChapterBean) =
        contentLoader.toXoFile(fid, index, loadBean)

    /**
     * Blocks like getChapterDoc until the loader returns the next file.
     */
    fun getNextDoc(bookId: String, chapterId: String, fromUser: Boolean): XoFile? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                contentLoader.getNextDoc(bookId, chapterId, fromUser)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun getPreDoc(bookId: String, chapterId: String, fromUser: Boolean): XoFile? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                contentLoader.getPreDoc(bookId, chapterId, fromUser)
            }
        }
    }

    // Block type 1 marks the preload block
    fun getPreloadBlock(xoFile: XoFile): EmptyBlockInfo? {
        val tag = xoFile.tag
        if (tag is EmptyBlockInfo && tag.blockType == 1) {
            return tag
        }
        return null
    }

    /**
     * Sends the book id, the route source and the device-state flag, which is true when the
     * service is absent. A response without data changes nothing, so openConfigReady stays false
     * and no operation is kept.
     */
    fun initBookOpenConfig() {
        val bookOpen = ReaderNetwork.instance.bookOpen()
        bookOpen.setParams(
            bookId,
            getBookSource(),
            DeviceStateService.get()?.isEnabled(AppModule.INSTANCE.getApplication()) ?: true
        )
        RequestHelper.execute(bookOpen) {
            it.data?.let { data ->
                ReaderAdInsertPolicy.instance().setAdInsertConfig(data.bookAdvertInsertVo)
                openConfigReady = true
                applyBookOpenConfig(data)
                operation = data.operating
                operation?.let { showMarketingDialogNow(it) }
            }
        }
        bookOpen.doRequest()
    }

    // ---- The forms ReaderActivity and its presenters call. ----

    companion object {
        /** The menu presenter's (Java) form of loadPreChapter with its defaults: [mask] bit 1 and 2 take them. */
        @JvmStatic
        fun loadPreviousChapter(vm: ReaderVM, onNoMorePage: Boolean, isPreViewPayPage: Boolean, mask: Int, marker: Any?) =
            vm.loadPreChapter(mask and 1 == 0 && onNoMorePage, mask and 2 == 0 && isPreViewPayPage)
    }

    private val ttsEnableData = StateLiveData<Boolean>()

    val statusController get() = statusController()

    fun getBookId(): String = bookId

    fun getChapterId(): String? = chapterId

    fun getRouteIntent(): ReaderIntent? = intent

    fun getRouteSource(): String = getBookSource()

    val bookRouteSource: String get() = getBookSource()

    fun getBookLiveData() = bookEntityData

    fun getLoadResultLiveData() = loadResultData

    fun getTtsEnableLiveData() = ttsEnableData

    fun getStatusPoster() = statusController().liveData

    fun getCoverBitmap(): Bitmap? = bitmap

    fun setCoverBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * Reads the published entity, so it is false until the book-open response has stored the book.
     */
    fun getShelfState(): Boolean = bookEntityData.value?.addToShelf == 1

    val isOpenConfigReady: Boolean get() = openConfigReady

    fun loadBookOpenConfig() = initBookOpenConfig()

    fun refreshBookShelfIndex() = updateBookShelfIndex()

    fun setBookOpenListener(owner: LifecycleOwner, listener: BookOpenListener) = bindCallback(owner, listener)

    /** A new intent (or the first): the book's open settings; a new intent also loads its chapter. */
    fun handleBookIntent(isFirst: Boolean = false) {
        // The config request goes out first; the chapter is loaded here only for a later intent,
        // not the first one.
        initBookOpenConfig()
        if (!isFirst) initChapterContent()
    }

    fun startLoad() = initChapterContent()

    /** Back asks first: the exit operation dialog, when book open brought one, runs [block] on close. */
    fun interceptBack(block: () -> Unit): Boolean = showExitMarketingDialog(block)

    fun handleReadEnd(readEndResponse: ReadEndResponse) = openRecommendBook(readEndResponse)

    fun queryCurrentChapter(block: (ChapterCache?) -> Unit) = getCurrentChapterInfo(block)

    fun reportEntrance(type: Int) = welfareWidgetReport(type)

    /** Listening needs the chapter's text here (not its order page). */
    fun canPlayTts(): Boolean = isChapterUnlocked()

    /** Done once the page has settled (and again on finish): the shelf state of the book. */
    fun runDeferredTasks() = refreshAddShelfStatus()

    /** Listening asks for the chapter before (its previous-chapter button): the reader opens it. */
    fun refreshReader() = loadPreChapter()

    /** The route intent follows the chapter being read, so that a restart opens it. */
    fun syncCurrentChapter() {
        intent?.setChapterId(chapterId)
    }

    fun onUserInfoChanged() = refreshAddShelfStatus()

    /**
     * With no argument the current chapter is reloaded; a null id does nothing, and autoPay stays
     * null.
     */
    fun reloadChapter(chapterId: String? = this.chapterId) {
        chapterId?.let { reloadChapter(bookId, it, null) }
    }

    /** The order page's buy: the chapter is asked for again with the order page's auto-pay choice. */
    fun switchChapter(bookId: String, chapterId: String, autoPay: Boolean?) = reloadChapter(bookId, chapterId, autoPay)

    fun createChapterDoc(loadBean: LoadOneChapterBean) = contentLoader.toXoFile(loadBean)

    fun loadChapterDoc(fid: String, type: Int, loadBean: LoadOneChapterBean) = contentLoader.toXoFile(fid, type, loadBean)

    /** A chapter's text is its cached entity's content; placeholder files have none. */
    fun getChapterText(xoFile: XoFile): String? = (xoFile.tag as? ChapterCache)?.content

    fun initChapterContent(reload: Boolean = false) {
        // Without an intent nothing loads. The chapter is the intent's, else the book's saved
        // currentChapterId read on IO, and it is requested even when both are null.
        intent?.let { readerIntent ->
            viewModelScope.launch {
                val bookId = readerIntent.bookId.orEmpty()
                val chapterId = readerIntent.chapterId ?: withContext(Dispatchers.IO) {
                    DaoProvider.bookDao().queryBook(bookId)?.currentChapterId
                }
                startChapterId = chapterId
                requestChapter(LoadOneChapterParamBean(bookId, chapterId, reload = reload), loadCallback)
            }
        }
    }

}

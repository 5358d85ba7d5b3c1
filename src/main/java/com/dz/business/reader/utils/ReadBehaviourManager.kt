/*
 * Tracks one reader session: which chapters are opened, how long each is read, and whether the
 * book should go on the shelf. Each chapter open creates a ReadingTrace that holds that chapter's
 * timer, page position and display settings. Flushing adds the trace's elapsed seconds to the
 * session total, sends them in a request, and stops the timer until startTimer runs again. The
 * enter event is sent once, when both the open config and the first chapter are known. On exit,
 * the last chapter is closed before the duration is reported, and the book is then either offered
 * for the shelf or its unshelved rows are deleted.
 */
package com.dz.business.reader.utils

import android.os.SystemClock
import android.text.TextUtils
import app.kv.data.BaseKv
import app.reader.ui.ReaderStateStore
import app.shelf.edit.EditBookCallback
import app.shelf.edit.EditBookController
import app.common.business.base.shelf.ShelfEvents
import app.book.db.BookInfoEntity
import app.core.business.reader.config.ReaderSettings
import app.reader.kv.ReaderKv
import app.store.DaoProvider
import app.device.ConnectionUtil
import app.device.Logger
import com.dz.business.reader.data.BookOpenBean
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.network.requester.RequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.xo.base.DocInfo
import java.math.BigDecimal

class ReadBehaviourManager(readerActivity: ReaderActivity) {

    /** 当前章节 bookId **/
    private var bookId = ""
    /** 当前章节 chapterId **/
    private var chapterId = ""
    /** 打开的第一个 Chapter，即是第一次进入阅读器前的章节 **/
    private var firstChapterId = ""
    /** 存储用户在此阅读器中阅读的所以章节集合 **/
    private val readChapterIds = mutableSetOf<String>()
    /** 进入阅读器埋点使用的书籍打开配置 **/
    private var bookOpenBean: BookOpenBean? = null
    /** 记录埋点进入阅读器页面 **/
    private var trackEntered = false
    /**
     * Passed to the shelf dialog as its source; setSourceTag stores null as an empty string.
     */
    private var sourceTag = ""
    private var isBookLoading = false
    /**
     * Set only by a successful shelf add; once true, shouldAutoAddShelf always returns false, so
     * the dialog is not offered again in this session.
     */
    private var bookInfoLoaded = false
    /**
     * The current chapter's trace, replaced on every chapter open; it stays null until the first
     * open.
     */
    private var readingTrace: ReadingTrace? = null
    // 不包括当前阅读章节的时长
    private var accumulatedReadSeconds: Int = 0

    /**
     * Shelf-dialog callback: every outcome clears the loading flag, but only success sets
     * bookInfoLoaded and posts the shelf event with the book.
     */
    private val bookListener = object : EditBookCallback() {
        override fun onError(e: RequestException) {
            isBookLoading = false
        }

        override fun onComplete() {
            isBookLoading = false
        }

        override fun onSuccess(bookInfo: BookInfoEntity) {
            bookInfoLoaded = true
            isBookLoading = false
            ShelfEvents.getInstance()
                .addShelfSuccess()
                .post(bookInfo)
        }
    }

    init {
        // The trace's night mode and theme are refreshed only when the observed font size equals
        // 3.
        ReaderStateStore.getInstance().observeFontSize().observe(readerActivity) { fontSize ->
            if (fontSize == 3) {
                updateTraceSettings()
            }
        }
    }

    /**
     * 获取书籍进入阅读器的配置信息
     */
    fun onBookOpenConfig(bookOpenBean: BookOpenBean) {
        this.bookOpenBean = bookOpenBean
        // Enter tracking needs firstChapterId as well; the delayed retry lets the first chapter
        // open fill it, and whichever of the two calls runs once both are set sends the event.
        TaskManager.postDelayed(100L) {
            reportEnterReader()
        }
    }

    /**
     * 触发上报用户在当前章节阅读的停留信息
     */
    suspend fun onChapterReadingEnd(trace: ReadingTrace?) {
        // The end event goes first, and the time is flushed afterwards.
        trace?.let { ReaderTrackUtil.trackEndReadChapter(it) }
        flushReadTime()
    }

    /**
     * 开始新章节阅读追踪。
     */
    fun beginReadingTrace(bookId: String?, chapterId: String?, docInfo: DocInfo?, skipStartTracking: Boolean = false) {
        // The new trace's timer starts at once; a null docInfo keeps the defaults, with a page
        // count of 1 and a page index of 0.
        readingTrace = ReadingTrace().apply {
            this.bookId = bookId.orEmpty()
            this.chapterId = chapterId.orEmpty()
            startTimer()
            updateFromDocInfo(docInfo)
        }
        // The first open of a session passes true here, because onEnterReader sends that chapter's
        // start event itself.
        if (!skipStartTracking) {
            ReaderTrackUtil.trackStartReadChapter(bookId, chapterId)
        }
    }

    fun onEnterReader(bookId: String?, chapterId: String?) {
        reportEnterReader()
        // If the enter event is already out, the start event follows after 100 ms; otherwise it
        // waits 2000 ms, which gives the delayed enter report time to go first.
        if (trackEntered) {
            TaskManager.postDelayed(100L) {
                ReaderTrackUtil.trackStartReadChapter(bookId, chapterId)
            }
        } else {
            TaskManager.postDelayed(2000L) {
                ReaderTrackUtil.trackStartReadChapter(bookId, chapterId)
            }
        }
    }

    fun reportReadingDuration() {
        if (chapterId.isNotEmpty()) {
            // accumulatedReadSeconds includes the last chapter only if a flush ran first, which
            // onReadExit makes sure of; with no trace, the progress is sent as 0.
            ReaderTrackUtil.trackExitReader(bookId, chapterId,accumulatedReadSeconds,readingTrace?.readProgress?:0f)
        }
    }

    fun markReadingStatus(status: Int) {
        readingTrace?.setStatus(status)
    }

    // ---- The forms the reader's page and its presenters call. ----

    fun setRouteSource(source: String?) = setSourceTag(source)

    /**
     * Here isBookEnd is passed as ignoreHistory, so an opening at the book's end does not change
     * chapterId or the read-chapter set.
     */
    fun onBookOpened(bookId: String, chapterId: String, docInfo: DocInfo?, isBookEnd: Boolean) =
        onChapterOpen(bookId, chapterId, docInfo, isBookEnd)

    fun updateProgress(chapterId: String, docInfo: DocInfo?) = onChapterInfoUpdated(chapterId, docInfo)

    /** The chapter end's score: the trace keeps it for the end-of-chapter event. */
    fun onPageChanged(score: Int) = markReadingStatus(score)

    /** The chapter end's score was shown. */
    fun report() = markTraceEnded()

    /**
     * After a pause, the trace's elapsed time reads 0 until resume restarts its timer.
     */
    fun pause() = flushReadTime()

    /**
     * The timer restarts only if the same book and chapter are still current.
     */
    fun resume(bookId: String, chapterId: String) = onChapterResumed(bookId, chapterId)

    /** The page is gone: the reading is reported (1302, 1313) and the shelf checked. */
    fun release() = onReadExit()

    fun markTraceEnded() {
        readingTrace?.markReadingEnded()
    }

    fun onChapterInfoUpdated(chapterId: String, docInfo: DocInfo?) {
        readingTrace?.let { trace ->
            if (TextUtils.equals(chapterId, trace.chapterId)) {
                trace.updateFromDocInfo(docInfo)
                updateTraceSettings()
            }
        }
        checkAutoAddShelf()
    }

    fun onReadExit() {
        TaskManager.launchTask {
            // Order matters: the chapter is closed, and its seconds flushed, before the exit event
            // reads the accumulated total.
            reportBookOpen()
            readingTrace?.let { onChapterReadingEnd(it) }
            reportReadingDuration()
            // Without a network, or below the thresholds, the book's rows are deleted unless it is
            // marked as on the shelf.
            if (shouldAutoAddShelf() && ConnectionUtil.isNetworkAvailable(AppModule.INSTANCE.application)) {
                checkAutoAddShelf()
            } else {
                clearNotOnShelf()
            }
        }
    }

    fun onReadTimeFlush() {
        flushReadTime()
    }

    fun onChapterResumed(bookId: String, chapterId: String) {
        if (TextUtils.equals(chapterId, this.chapterId) && TextUtils.equals(this.bookId, bookId)) {
            startReadingTimer()
        }
    }

    fun startReadingTimer() {
        readingTrace?.startTimer()
    }

    fun setSourceTag(sourceTag: String?) {
        this.sourceTag = sourceTag.orEmpty()
    }

    fun updateTraceSettings() {
        readingTrace?.nightMode =
            ReaderSettings.getInstance().isNightMode()
        readingTrace?.themeName =
            ReaderSettings.getInstance().getStoredTheme()
                .getName()
    }

    fun reportBookOpen() {
        ReaderNetwork.instance
            .chapterInfoRequest
            .withBookId(bookId)
            .withChapterId(chapterId)
            .execute()
    }

    /**
     * Flushing again straight away adds nothing, because resetStartTime makes elapsedSeconds 0.
     */
    fun flushReadTime() {
        accumulateReadTime()
        resetReadTimer()
    }

    fun accumulateReadTime() {
        readingTrace?.let { trace ->
            val elapsedSeconds = trace.elapsedSeconds
            // For example, a trace started 95.4 s ago adds 95 here and to its own savedSeconds,
            // and those 95 seconds are then sent in the request.
            accumulatedReadSeconds += elapsedSeconds

            trace.addSavedSeconds(elapsedSeconds)
            if (elapsedSeconds > 0) {
                ReaderNetwork.instance.recommendBooks
                    .withBookId(bookId)
                    .withChapterId(chapterId)
                    .withReadSeconds(elapsedSeconds)
                    .execute()
            }
        }
    }

    fun getTotalReadSeconds(): Int {
        val currentChapterSeconds = readingTrace?.elapsedSeconds ?: 0
        // Adds the running chapter to the flushed total: 40 flushed plus 25 running gives 65.
        return accumulatedReadSeconds + currentChapterSeconds
    }

    fun addBookToShelf() {
        EditBookController.getInstance()?.showEditDialog(bookId,chapterId,sourceTag,"阅读加入",bookListener)
    }

    suspend fun bookIsOnShelf(): Boolean {
        val book =
            withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().queryBook(bookId)
            }
        // Only addToShelf == 1 counts as on the shelf; a missing row or any other value counts as
        // off.
        return book?.addToShelf == 1
    }

    fun onChapterOpen(
        bookId: String,
        chapterId: String,
        docInfo: DocInfo?,
        ignoreHistory: Boolean
    ) {
        // An empty chapter id changes nothing, not even the book id.
        if (chapterId.isEmpty()) {
            return
        }

        this.bookId = bookId
        if (!ignoreHistory) {
            this.chapterId = chapterId
            readChapterIds.add(chapterId)
        }

        // Only the first open of a session sets firstChapterId, which then triggers enter
        // tracking.
        if (firstChapterId.isEmpty()) {
            firstChapterId = chapterId
            onEnterReader(bookId, chapterId)
        }

        readingTrace?.let { trace ->
            if (!TextUtils.equals(trace.chapterId, chapterId)) {
                doEndAndStart(bookId,chapterId,docInfo,trace)
            } else {
                beginReadingTrace(bookId, chapterId, docInfo)
            }
        } ?: run {
            // No trace yet means this is the first open, and its start event comes from
            // onEnterReader.
            beginReadingTrace(bookId, chapterId, docInfo, true)
        }
        Logger.d("ReadBehaviourManager", "chapterOpen=chapterId="+chapterId)
    }

    fun checkAutoAddShelf() {
        if (!shouldAutoAddShelf()) {
            return
        }

        // The shelf lookup runs on IO; the dialog is then shown on the main thread, and only if
        // the book is not already on the shelf.
        MainScope().launch {
            val isOnShelf = withContext(Dispatchers.IO) { bookIsOnShelf() }
            Logger.d("ReadBehaviourManager", "checkAutoAddShelf  bookIsOnShelf=" + isOnShelf)
            if (!isOnShelf) {
                addBookToShelf()
            }
        }
    }

    private fun reportEnterReader() {
        if (trackEntered) {
            return
        }

        // The config is cleared once reported, and trackEntered blocks any second report.
        bookOpenBean?.let { openBean ->
            if (firstChapterId.isNotEmpty()) {
                trackEntered = true
                ReaderTrackUtil.trackEnterReader(
                    bookId,
                    firstChapterId,
                    openBean.isFirstTimeRead == 1,
                    openBean.bookIsFirst == 1
                )
                bookOpenBean = null
            }
        }
    }

    private suspend fun clearNotOnShelf() {
        val book = DaoProvider.newBookDao()
            .queryBook(bookId) ?: return
        val addToShelf = book.addToShelf
        // A book marked as on the shelf is kept; otherwise its book row is removed, along with the
        // chapter rows keyed by this bookId.
        if (addToShelf != null && addToShelf == 1) {
            return
        } else {
            DaoProvider.newBookDao().deleteByIds(arrayOf(book.bid))
            DaoProvider.newChapterDao().deleteByIds(arrayOf(bookId))
        }
    }

    private fun resetReadTimer() {
        readingTrace?.resetStartTime()
    }

    fun doEndAndStart(
        bookId: String?,
        chapterId: String?,
        docInfo: DocInfo?,
        trace: ReadingTrace
    ) {
        // The time is flushed and the new trace made current at once on the main thread, so a
        // second chapter turn meets the new trace; only the events wait, the end before the start.
        flushReadTime()
        beginReadingTrace(bookId, chapterId, docInfo, skipStartTracking = true)
        MainScope().launch {
            ReaderTrackUtil.trackEndReadChapter(trace)
            ReaderTrackUtil.trackStartReadChapter(bookId, chapterId)
        }
    }

    fun getSourceTag(): String {
        return sourceTag
    }

    private fun shouldAutoAddShelf(): Boolean {
        if (BaseKv.isYoungMode == 1) {
            return false
        }
        if (bookInfoLoaded) {
            return false
        }
        if (isBookLoading) {
            return false
        }

        // For example, with 3 chapters read, a chapter threshold of 5, 65 seconds read and a time
        // threshold of 60, this returns true because of the time.
        val hasReadTotalSeconds = getTotalReadSeconds()
        Logger.d(
            "ReadBehaviourManager",
            "hasReadChapterNum=${readChapterIds.size} autoAddNum=${ReaderKv.autoAddShelfChapterNum2}" +
                " hasReadTotalSeconds=$hasReadTotalSeconds autoAddShelfTime=${ReaderKv.autoAddShelfTime2}"
        )
        // Either threshold is enough; the chapter count includes distinct chapters only, and a
        // chapter reopened from the history is not counted again.
        return readChapterIds.size >= ReaderKv.autoAddShelfChapterNum2 ||
            hasReadTotalSeconds >= ReaderKv.autoAddShelfTime2
    }

    /**
     * Holds one chapter's reading state: the timer, saved seconds, page position, end and score
     * flags, and the display settings sent with its events.
     */
    class ReadingTrace {
        var bookId = ""
        var chapterId = ""
        /**
         * A value of 0 or less means the timer is stopped, and elapsedSeconds then reports 0.
         */
        private var startTime: Long = 0
        val totalSeconds: Int
            get() = savedSeconds + elapsedSeconds
        var savedSeconds = 0
        var readingEnded = false
        val isReadingEnded: Boolean get() = readingEnded


        var pageCount: Int = 1
        var pageIndex: Int = 0
        var charCount: Int = 0
        var charIndex: Int = 0
        val readProgress: Float
            get() = try {
                if (pageCount <= 0) {
                    0f
                } else {
                    // For example, page index 4 of 10 gives 5/10, so 0.5; index 0 of 3 gives
                    // 0.3333…, rounded half-up to 0.33. A non-positive page count gives 0, and any
                    // thrown error gives -1.
                    val calc: Float = (pageIndex + 1f) / pageCount
                    BigDecimal(calc.toString()).setScale(
                        2,
                        BigDecimal.ROUND_HALF_UP
                    ).toFloat()
                }
            } catch (e: Throwable) {
                -1f
            }
        var nightMode: Boolean? = null
        var themeName: String? = null
        val elapsedSeconds: Int
            get() {
                if (startTime <= 0) {
                    return 0
                }
                // Uses the monotonic clock, so changes to the wall clock don't affect it; the
                // integer division drops fractions, so 2.9 s counts as 2.
                return ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
            }

        fun addSavedSeconds(seconds: Int) {
            savedSeconds += seconds
        }

        fun resetStartTime() {
            startTime = -1
        }

        private var status = 0

        /**
         * Lets callers tell a score set to 0 apart from one never set.
         */
        private var statusSet = false

        fun getStatus(): Int {
            return status
        }

        val isStatusSet: Boolean
            get() = statusSet

        fun setStatus(status: Int) {
            this.statusSet = true
            this.status = status
        }

        fun markReadingEnded() {
            readingEnded = true
        }

        fun startTimer() {
            startTime = SystemClock.elapsedRealtime()
        }

        fun updateFromDocInfo(docInfo: DocInfo?) {
            // A null docInfo leaves the previous position unchanged.
            docInfo?.let {
                this.pageCount = docInfo.pageCount
                this.pageIndex = docInfo.pageIndex
                this.charCount = docInfo.charCount
                this.charIndex = docInfo.charIndex
            }
        }
    }
}

/*
 * saveReadPosition loads the catalog the first time it is called: on the IO dispatcher,
 * loadCatalog asks 1304 for pages of up to 200 chapters until the reported total is reached and
 * looks up each chapter's cache, then builds the items on the main thread and publishes them.
 * publish gives the list in the current order, with the read chapter's position to scroll to and
 * the full range to refresh. startBatchLoad works out the open chapters to load once, then follows
 * nextChapterId through 1305 pages, saving each chapter with text, rebuilding its item and posting
 * progress, until the page is closing or a page fails.
 */
package com.dz.business.reader.vm

import androidx.lifecycle.viewModelScope
import app.book.db.ChapterCache
import app.livedata.StateLiveData
import app.reader.bean.ChapterItemBean
import app.store.DaoProvider
import com.dz.business.base.data.bean.BaseChapterInfo
import com.dz.business.base.reader.intent.ReaderCatalogIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.reader.data.CatalogBookInfo
import com.dz.business.reader.load.DBHelper
import com.dz.business.reader.network.ReaderNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.batch.BatchBtnBean
import reader.batch.BatchLoadBean

/**
 * The catalog page: the book and all its chapters (1304, page by page), in reading order or
 * reversed, the chapter being read marked (readType 1), chapters whose text is cached here marked
 * loaded (2), paid ones without text locked; and the batch load (1305) of the open chapters from
 * the one being read, each saved in the chapter cache as it arrives.
 */
class ReaderCatalogVM : PageVM<ReaderCatalogIntent>() {

    private val bookInfo = StateLiveData<CatalogBookInfo>()
    private val loadProgress = StateLiveData<BatchLoadBean>()
    private val chapterList = StateLiveData<List<ChapterItemBean>>()
    private val batchState = StateLiveData<BatchBtnBean>()

    /** The chapters in reading order. */
    private val chapters = ArrayList<ChapterItemBean>()
    /**
     * Ids of chapters the catalog marked with isCharge 1; itemOf locks them while no readable
     * cache exists.
     */
    private val chargeable = HashSet<String>()
    private var descending = false
    private var closing = false
    private var atTop = true
    /**
     * Keeps a second batch load from starting while one is running.
     */
    private var loading = false

    /**
     * Chapters saved with text during the current batch load; reset to 0 at each start.
     */
    var downloadCount = 0
        private set
    var savedChapterId: String? = null
        private set
    /** The list position the page scrolls to after a full rebuild. */
    var scrollPosition: Int? = null
        private set
    var readPosition = 0
        private set
    /** The range of list positions a partial update covers. */
    var startIndex = 0
        private set
    var endIndex = 0
        private set

    fun readIntent(): ReaderCatalogIntent? = intent

    fun bookInfoData() = bookInfo

    fun loadProgressData() = loadProgress

    fun chapterListData() = chapterList

    fun batchStateData() = batchState

    fun isDescending() = descending

    fun isAtTop() = atTop

    fun setAtTop(atTop: Boolean) {
        this.atTop = atTop
    }

    /** A closing page stops the batch load after the chapter in hand. */
    fun markClosing(closing: Boolean) {
        this.closing = closing
    }

    fun setReadChapter(chapterId: String) {
        savedChapterId = chapterId
    }

    /**
     * Keeps the list position (or, with [chapterId], the chapter being read and its index) and
     * loads the catalog the first time.
     */
    fun saveReadPosition(position: Int?, chapterId: String?) {
        // A null position is stored as 0.
        readPosition = position ?: 0
        if (chapterId != null) savedChapterId = chapterId
        // Only an empty chapter list starts a load, so after a failed load a later call tries
        // again.
        if (chapters.isEmpty()) loadCatalog()
    }

    fun toggleSort() {
        descending = !descending
        publish()
    }

    private fun loadCatalog() {
        val bookId = intent?.bookId ?: return
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                val all = ArrayList<BaseChapterInfo>()
                // Starts at the largest Int so the loop runs at least once; the first answer
                // replaces it with totalChapterNum, and a missing total (0) ends the loop.
                var total = Int.MAX_VALUE
                while (all.size < total) {
                    val request = ReaderNetwork.instance.getChapterContent()
                        .withParams(bookId, all.size + 1, savedChapterId, null, PAGE)
                    // A failed request, or an answer without data, ends the paging and keeps the
                    // pages fetched so far.
                    val data = request.doSyncRequest().response?.takeIf { it.isSuccess() }?.data ?: break
                    data.bookInfo?.let { bookInfo.postValue(it) }
                    total = data.totalChapterNum ?: 0
                    val page = data.chapterList.orEmpty()
                    if (page.isEmpty()) break
                    all.addAll(page)
                }
                // The cache lookups also run on the IO dispatcher, one per chapter.
                all.map { it to DaoProvider.newChapterDao().queryChapter(bookId, it.chapterId.orEmpty()) }
            }
            // Only a completely empty result shows the error; a partial catalog is shown as it is.
            if (loaded.isEmpty()) {
                statusController().showError(null).withMessage("目录加载失败").post()
                return@launch
            }
            chapters.clear()
            loaded.forEach { (info, cache) ->
                if (info.isCharge == 1) chargeable.add(info.chapterId.orEmpty())
                chapters.add(itemOf(info.chapterId.orEmpty(), info.chapterName, info.index, cache))
            }
            publish()
            updateBatchState()
        }
    }

    private fun itemOf(chapterId: String, name: String?, index: Int?, cache: ChapterCache?): ChapterItemBean {
        // Without a cache this is false.
        val readable = cache?.needsDownload() == true
        // The chapter being read is marked 1 even when its text is cached.
        val readType = when {
            chapterId == savedChapterId -> 1
            readable -> 2
            else -> 0
        }
        // For example, a chargeable chapter with no cache is locked, while the same chapter with a
        // readable cache is not.
        val lock = if (chapterId in chargeable && !readable) 1 else 0
        return ChapterItemBean(name, chapterId, index, readType, lock)
    }

    /**
     * Both branches return a new list, so the posted list never shares its storage with chapters.
     */
    private fun shown(): List<ChapterItemBean> = if (descending) chapters.reversed() else ArrayList(chapters)

    /**
     * With 10 chapters in descending order, reading index 2 is shown at position 7.
     */
    private fun positionOf(readingIndex: Int) = if (descending) chapters.size - 1 - readingIndex else readingIndex

    private fun publish() {
        // No scroll target when the saved chapter is not in the list.
        val reading = chapters.indexOfFirst { it.chapterId == savedChapterId }
        scrollPosition = if (reading >= 0) positionOf(reading) else null
        startIndex = 0
        endIndex = chapters.size - 1
        chapterList.value = shown()
    }

    /** The open chapters from the one being read on whose text is not here yet. */
    private fun toLoad(): List<Int> {
        // With no chapter being read (index -1), loading starts from the first chapter.
        val from = chapters.indexOfFirst { it.chapterId == savedChapterId }.coerceAtLeast(0)
        // Skips chapters already cached (2) and locked ones; the chapter being read (1) is
        // included unless it is locked.
        return (from until chapters.size).filter { chapters[it].readType != 2 && chapters[it].hasLock != 1 }
    }

    private fun updateBatchState() {
        batchState.value = BatchBtnBean(toLoad().isNotEmpty(), "批量下载")
    }

    fun startBatchLoad() {
        val bookId = intent?.bookId ?: return
        val wanted = toLoad()
        // A load already running, or nothing left to load, makes the call do nothing.
        if (loading || wanted.isEmpty()) return
        loading = true
        downloadCount = 0
        viewModelScope.launch {
            var done = 0
            // Requests start from the first wanted chapter; each answer's last chapter gives the
            // id for the next request.
            var next: String? = chapters[wanted.first()].chapterId
            // Stops when there is no next id, when as many chapters as were wanted have been
            // handled, or when the page is closing.
            while (next != null && done < wanted.size && !closing) {
                val request = ReaderNetwork.instance.getBookChapters().withParams(bookId, next)
                val page = withContext(Dispatchers.IO) {
                    request.doSyncRequest().response?.takeIf { it.isSuccess() }?.data?.chapterList
                }
                if (page.isNullOrEmpty()) break
                next = null
                for (info in page) {
                    val at = chapters.indexOfFirst { it.chapterId == info.chapterId }
                    // Chapters in the answer that are not wanted (already cached, locked, or
                    // unknown with index -1) are skipped and not counted.
                    if (at !in wanted) continue
                    // A chapter without content is counted as done but not saved; its item is
                    // rebuilt with no cache, so it may show as locked.
                    val cache = if (info.content.isNullOrEmpty()) null else withContext(Dispatchers.IO) {
                        DBHelper.insertOrUpdateChapter(info)
                    }
                    if (cache != null) downloadCount++
                    done++
                    chapters[at] = itemOf(chapters[at].chapterId, chapters[at].chapterName, chapters[at].chapterIndex, cache)
                    // Carries the wanted total, the chapters handled, the chapters saved, the
                    // updated item and its position in the current order.
                    loadProgress.value = BatchLoadBean(wanted.size, done, downloadCount, chapters[at], positionOf(at))
                }
                next = page.last().nextChapterId?.takeIf { it.isNotEmpty() }
            }
            // An early end posts a final progress whose total equals what was handled: for
            // example, 30 of 50 gives (30, 30, saved, null, null).
            if (done < wanted.size) loadProgress.value = BatchLoadBean(done, done, downloadCount, null, null)
            loading = false
            // Rechecks whether the batch button still has chapters to load.
            updateBatchState()
        }
    }

    companion object {
        /**
         * Chapters asked for per catalog request.
         */
        private const val PAGE = 200
    }
}

/*
 * Loads a book's chapters and turns them into XoFile documents for the reader. Next and previous
 * navigation first finds the neighbour chapter id from the local chapter table through nextCid and
 * preCid. It then reuses a stored chapter, or falls through to loadFromServer. loadFromServer
 * requests the chapter, caches the book and chapter records through handleResponse, and maps the
 * response to a LoadResult status with buildLoadResult. loadChapterContent wraps this in a fresh
 * main scope, does storage and network work on IO, and reports through ChapterLoadListener; the
 * source from setSource is shared state sent with every request.
 */
package com.dz.business.reader.load

import com.dz.business.base.data.bean.BaseChapterInfo
import com.dz.business.base.network.HttpResponseModel
import app.reader.chapter.ChapterInfo
import app.reader.chapter.ChapterLoadListener
import app.reader.chapter.LoadResult
import com.dz.business.reader.data.BookEndFid
import com.dz.business.reader.data.EmptyBlockInfo
import com.dz.business.reader.data.LoadOneChapterBean
import app.reader.kv.ReaderKv
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.presenter.ReaderCallbackPresenter
import app.reader.request.LoadOneChapterParamBean
import app.book.db.ChapterCache as ChapterEntity
import app.store.DaoProvider
import com.dz.foundation.base.manager.task.TaskManager
import app.device.Logger
import app.lib.core.network.RequestResult as ApiResult
import com.dz.foundation.network.requester.RequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.xo.base.XoFile

/**
 * Its only state is the reading source; every other value is read again from the chapter DAO,
 * DBHelper or ReaderNetwork on each call.
 */
class ContentLoader {

    /**
     * setSource ignores null or empty input, so this keeps the last non-empty value.
     * requestChapter sends it, and loadFromServer copies it onto each returned bean and its
     * batch-unlock activity.
     */
    private var source: String? = null

    /**
     * 加载下一章内容并回调
     */
    suspend fun loadNextChapter(bookId: String, chapterId: String, loadCallback: ChapterLoadListener) {
        // Null both when the current chapter is not stored locally and when its record has no next
        // id.
        val nextCid = getNextChapterId(bookId, chapterId)
        // A non-zero offset also makes loadChapterContent skip its local-cache check, which only
        // runs when offset is 0, so this always goes to the server.
        if (nextCid.isNullOrBlank()) {
            // 下一章为空，以 offset=1 加载本章
            loadChapterContent(LoadOneChapterParamBean(
                bookId = bookId,
                chapterId = chapterId,
                offset = 1,
                needAutoShowPayDialog = ReaderCallbackPresenter.isAutoShowPayDialog(),
            ), loadCallback)
        } else {
            // No offset is set here, so the bean's default decides whether loadChapterContent
            // tries the local copy first.
            loadChapterContent(LoadOneChapterParamBean(
                bookId = bookId,
                chapterId = nextCid,
                needAutoShowPayDialog = ReaderCallbackPresenter.isAutoShowPayDialog(),
            ), loadCallback)
        }
    }

    /**
     * 加载上一章内容并回调
     */
    suspend fun loadPreChapter(isPage: Boolean, bookId: String, chapterId:String, loadCallback: ChapterLoadListener) {
        val preCid = getPreChapterId(bookId, chapterId)
        if (!preCid.isNullOrBlank()) {
            loadChapterContent(LoadOneChapterParamBean(
                bookId = bookId,
                chapterId = preCid,
                needAutoShowPayDialog = ReaderCallbackPresenter.isAutoShowPayDialog(),
            ), loadCallback)
        } else {
            // 上一章节为空，判断当前章节是否为本书第一章
            val curChapter = DaoProvider.newChapterDao().queryChapter(bookId, chapterId)
            // A chapterNum of 0 counts as the first chapter. A chapter missing from the table does
            // not, so its message is the "cannot find" text.
            val isFirst = curChapter != null && curChapter.chapterNum == 0
            val msg = if (isFirst) (if (isPage) "已经是第一页了" else "已经是第一章了") else "找不到上一章"

            // Status 2 appears only here in this class. The listener gets onLoadResult alone, with
            // no onLoading or onComplete.
            val loadResult = LoadResult(2).apply { message = msg }
            loadCallback.onLoadResult(loadResult) // 回调结果
        }
    }

    /**
     * ReaderVM's form: [fid] may be the book end's, whose chapter before it then loads; turning
     * back from a chapter's order page ([isPreViewPayPage]) opens the chapter before at its end.
     */
    suspend fun loadPreChapter(bookId: String, fid: String, onNoMorePage: Boolean, isPreViewPayPage: Boolean, loadCallback: ChapterLoadListener) {
        // A book-end fid carries the id of the chapter before it. That chapter loads directly with
        // default parameters, skipping both the neighbour lookup and the wrapping listener below.
        if (BookEndFid.isEndFid(fid)) {
            loadChapterContent(LoadOneChapterParamBean(bookId, BookEndFid.parseFid(fid).preChapterId), loadCallback)
            return
        }
        // onNoMorePage is passed as isPage, so it also picks the "first page" wording when there
        // is no previous chapter.
        loadPreChapter(onNoMorePage, bookId, fid, object : ChapterLoadListener {
            override fun onLoadResult(loadResult: LoadResult) {
                // Only when both flags are true and the result has a file, its position is pushed
                // to Int.MAX_VALUE so the previous chapter opens at its end.
                if (onNoMorePage && isPreViewPayPage) loadResult.chapter?.book?.pos = Int.MAX_VALUE
                loadCallback.onLoadResult(loadResult)
            }

            override fun onLoading() = loadCallback.onLoading()

            override fun onComplete() = loadCallback.onComplete()
        })
    }

    fun getChapterTitle(xoFile: XoFile): String = xoFile.chapterName

    /** A bean without readable text as a placeholder file: the book's end, or the chapter (its order page). */
    fun toXoFile(loadBean: LoadOneChapterBean): XoFile =
        if (loadBean.bookEnd()) createEndFile(loadBean)
        else createChapterFile(loadBean.currentChapterInfo?.chapterId.orEmpty(), 0, loadBean)

    /**
     * index becomes the file's type; toXoFile(loadBean) uses 0 for chapters and createEndFile uses
     * 1 for the end.
     */
    fun toXoFile(fid: String, index: Int, loadBean: LoadOneChapterBean): XoFile = createChapterFile(fid, index, loadBean)

    /**
     * 加载指定章节内容，可指定 offset
     */
    suspend fun loadChapter(bookId: String, chapterId: String, offset: Int? = null): LoadResult {
        // Every call through here is marked preload, including the fetches made by getNextDoc,
        // getPreDoc and the preload chain.
        val param = LoadOneChapterParamBean(bookId, chapterId, preload = true)
        // The offset stays at the bean's default unless given; getNextDoc passes 1 when no next id
        // is known.
        offset?.let { param.offset = it }
        // This path never checks the local copy and returns the result directly instead of using
        // listener callbacks.
        return loadFromServer(param)
    }

    /**
     * 保存章节内容到本地
     */
    private suspend fun saveChapterInfo(chapter: BaseChapterInfo?): ChapterEntity? {
        // A null chapter returns null without touching the database; otherwise DBHelper's
        // insert-or-update result is returned.
        if (chapter==null) return null;
        return DBHelper.insertOrUpdateChapter(chapter)
    }
    
    /**
     * 设置阅读来源
     */
    fun setSource(readSource: String?) {
        if (readSource.isNullOrEmpty()) return
        source = readSource
    }
    
    /**
     * 如果本地没有指定章节，则在本章节之后连续加载指定个章节到本地
     */
    suspend fun checkToPreloadAfterChapters(bookId: String, startChapterId: String?, loadLimit: Int) {
        // Without a starting id there is nothing to chain from.
        if (startChapterId.isNullOrBlank()) return
        TaskManager.launchTask {
            var realLoadNum = 0
            var lastFoundCid: String = startChapterId
            // The post-increment counts each check, so the loop runs at most loadLimit times. For
            // example, loadLimit 2 passes 0<2 and 1<2, then stops at 2<2; 0 or less runs nothing.
            while ((realLoadNum++) < loadLimit) {
                // 尝试加载后续章节到本地
                val curChapterEntity = getCurrentChapterEntity(bookId, lastFoundCid)
                // A stored entity for which needsDownload() is true is stepped over by following
                // its nextCid, and the loop stops when that id is null.
                if (curChapterEntity != null && curChapterEntity.needsDownload()) {
                    lastFoundCid = curChapterEntity.nextCid ?: break
                } else {
                    // Otherwise the chapter is fetched, which also caches it through
                    // handleResponse. A result with no chapter, no cached content or no next id
                    // ends the chain.
                    val bean = loadChapter(bookId, lastFoundCid)// 加载章节到本地
                    if (bean.chapter == null) break
                    if (bean.chapter?.content == null) break
                    lastFoundCid = bean.chapter?.content?.nextCid ?: break
                    val nextChapterXoFile = bean.chapter?.content?.chapterName
                    Logger.debug("preloadAfterChapters", "got nextChapterXoFile=$nextChapterXoFile")
                }
            }
        }

    }

    /**
     * The checks run in a fixed order and the first match wins: success 1, order needed 3, book
     * end 4, unshelved 5, removed 6, anything else 0. For example, a bean reporting both
     * needShowOrder and bookEnd gets 3. getNextDoc relies on status 4 to spot the book end.
     */
    fun buildLoadResult(bean: LoadOneChapterBean, chapterInfo: ChapterInfo): LoadResult {
        val code: Int
        val message: String
        when {
            bean.loadContentSuccess() -> {
                code = 1
                message = "加载成功"
            }

            bean.needShowOrder() -> {
                code = 3
                message = "章节需要订购"
            }

            bean.bookEnd() -> {
                code = 4
                message = "已是最后一章"
            }

            bean.unshelve() -> {
                code = 5
                message = "非常抱歉，该书已下架"
            }

            bean.removed() -> {
                code = 6
                message = "非常抱歉，该书已下架"
            }

            else -> {
                code = 0
                message = "章节加载失败，请稍后再试"
            }
        }
        // 用订购页的章节名称和cid修正章节信息
        bean.orderPageVo?.chapterName?.let { chapterInfo.chapterName = it }
        // This changes the passed chapterInfo in place, and it runs for every status, not only for
        // 3.
        bean.orderPageVo?.chapterId?.let { chapterInfo.chapterId = it }
        return LoadResult(code).apply {
            chapter = chapterInfo
            this.message = message
        }
    }
    
    /**
     * A null tag, or a tag of any other type such as the EmptyBlockInfo on end files, gives an
     * empty string.
     */
    fun getChapterIdOf(xoFile: XoFile): String {
        if (xoFile.tag == null) return ""
        return (xoFile.tag as? ChapterEntity)?.content ?: ""
    }
    
    /**
     * 请求章节内容
     */
    suspend fun requestChapter(param: LoadOneChapterParamBean) : ApiResult<HttpResponseModel<LoadOneChapterBean>> {
        // The source is attached only when it is non-empty. The request runs synchronously, and
        // loadFromServer then inspects the result's exception and response.
        return ReaderNetwork.instance.getChapterInfo().apply {
            withParam(param)
            source?.takeIf(String::isNotEmpty)?.let(this::withSource)
        }.doSyncRequest()
    }

    /**
     * 创建结尾文档
     */
    fun createEndFile(loadBean: LoadOneChapterBean): XoFile {
        // The fid is the BookEndFid's string form; loadPreChapter recognises it with isEndFid and
        // reads preChapterId back through parseFid.
        val fid = BookEndFid().also {
            it.bookId = loadBean.bookId.toString()
            // Missing recommendation data becomes empty strings rather than null.
            it.recommendBookId = loadBean.readEndResponse?.recommendBookInfo?.bookId ?: ""
            it.recommendChapterId = loadBean.readEndResponse?.chapterInfo?.chapterId ?: ""
            it.preChapterId = loadBean.currentChapterInfo?.chapterId.toString()
        }
        // Type 1 marks the end file; chapter placeholders from toXoFile(loadBean) use 0.
        val endFile = createChapterFile(fid.toString(), 1, loadBean)

        val emptyBlockInfo = EmptyBlockInfo().apply {
            blockType = 0
            blockData = loadBean
            preChapterId = loadBean.currentChapterInfo?.chapterId
        }
        // The tag keeps the whole bean as block data, with block type 0 and the previous chapter
        // id.
        endFile.tag = emptyBlockInfo
        return endFile
    }

    /**
     * 实体转文档
     */
    fun toXoFile(chapter: ChapterEntity): XoFile? {
        // Only an entity for which needsDownload() is true yields a file. Otherwise null is
        // returned, which getChapterDoc and loadLocalChapterContent treat as no local copy.
        val xoFile = if (!chapter.needsDownload()) null else {
            XoFile(
                chapter.cid,
                bookName = chapter.bookName ?: "",
                chapterName = chapter.chapterName ?: "",
                tag = chapter
            ).apply {
                // Stored chapter files let a fling continue on entry, unlike the placeholders from
                // createChapterFile.
                containsTitle = true
                encrypted = true
                stopFlingWhenEnter = false
            }
        }
        return xoFile
    }

    /**
     * 创建章节内容文档
     */
    fun createChapterFile(fid: String, type: Int, loadBean: LoadOneChapterBean): XoFile {
        // isEmpty marks a file with no text of its own, only names from the bean, as used for
        // order pages and the book end.
        val xoFile = XoFile(
            fid,
            bookName = loadBean.bookName ?: "",
            chapterName = loadBean.currentChapterInfo?.chapterName ?: "",
            isEmpty = true,
            type = type
        ).apply {
            containsTitle = true
            encrypted = true
            stopFlingWhenEnter = true
        }
        return xoFile
    }

    /**
     * 查询章节
     */
    suspend fun getChapterDoc(bookId: String, chapterId: String): XoFile? {
        val chapterBean = DaoProvider.newChapterDao().queryChapter(bookId, chapterId)
        return chapterBean?.let { toXoFile(it) }
    }

    /**
     * 获取当前章节实体
     */
    private suspend fun getCurrentChapterEntity(bookId: String, cid: String?): ChapterEntity? {
        // A null id, such as a missing next id, returns null without a query.
        if(cid==null)
            return null
        return DaoProvider.newChapterDao().queryChapter(bookId, cid)
    }

    /**
     * 获取下章节实体
     */
    private suspend fun getNextChapterEntity(bookId: String, cid: String): ChapterEntity? {
        // Null if either the next-id lookup or the entity query finds nothing.
        val nextId = getNextChapterId(bookId, cid)
        return getCurrentChapterEntity(bookId, nextId)
    }

    /**
     * 获取下一个章节id
     */
    private suspend fun getNextChapterId(bookId: String, curChapterId: String): String? {
        val curChapter: ChapterEntity? = DaoProvider.newChapterDao()
            .queryChapter(bookId, curChapterId)
        return curChapter?.nextCid
    }

    /**
     * 获取下一页/章内容，可能触发网络请求
     */
    suspend fun getNextDoc(bookId: String, chapterId: String, isPage: Boolean): XoFile? {
        val nextCid = getNextChapterId(bookId, chapterId)
        // Requests the current chapter with offset 1, the same request loadNextChapter makes when
        // no next id is stored.
        if (nextCid.isNullOrEmpty()) {
            // 无下一个章节id时，请求服务器
            val bean: LoadResult = loadChapter(bookId, chapterId, 1)
            // Status 4 comes from buildLoadResult's bookEnd branch; the end file is built from the
            // response bean kept in chapterBean.
            if (bean.status == 4) {// 是本书的结尾时
                return bean.chapter?.chapterBean?.let { this.createEndFile(it) }
            }
            // Null when the response produced no cached chapter, as with an order page.
            return bean.chapter?.book
        } else {
            // How many chapters to fetch ahead. With zero or less, an unstored next chapter is
            // fetched only when paging.
            val preloadNum = ReaderKv.preloadNum()
            // 在本地数据库查询此章节是否已经下载下来
            val xoFile = getChapterDoc(bookId, nextCid)
            if (xoFile == null) {     // 未下载
                // 仅翻页，或者 预加载 大于 0 ，执行预加载
                if (isPage || preloadNum > 0) {
                    Logger.debug("preloadAfterChapters", "start")
                    // 加载下一个章节内容
                    val bean: LoadResult = loadChapter(bookId, nextCid)
                    // The next chapter counts as one of preloadNum, so the chain after it gets
                    // preloadNum - 1. For example, preloadNum 3 loads the next chapter now and
                    // hands a limit of 2 to checkToPreloadAfterChapters.
                    Logger.debug("preloadAfterChapters", "got nextChapterXoFile=${bean.chapter?.content?.chapterName.toString()}")
                    //预加载 后面章节
                    if (preloadNum - 1 > 0 && bean.chapter?.content?.nextCid != null) checkToPreloadAfterChapters(bookId, bean.chapter?.content?.nextCid, preloadNum - 1)
                    Logger.debug("preloadAfterChapters", "return")
                    return bean.chapter?.book
                }
            } else {      //下一个章节已下载
                // 预加载下下章节到本地
                checkToPreloadAfterChapters(bookId, getNextChapterId(bookId, nextCid), preloadNum - 1)
                // The stored next chapter returns at once. The chain starts at the chapter after
                // it, with a limit of preloadNum - 1.
                return xoFile
            }
        }
        // Reached only when the next chapter is not stored and neither paging nor preloading asks
        // for it.
        return null
    }

    /**
     * 获取上一章id
     */
    private suspend fun getPreChapterId(bookId: String, curChapterId:String): String? {
        val curChapter = DaoProvider.newChapterDao().queryChapter(bookId,curChapterId)
        return curChapter?.preCid
    }

    /**
     * 获取上一页/章内容，可能触发网络请求
     */
    suspend fun getPreDoc(bookId: String, chapterId : String, isPage: Boolean): XoFile? {
        val preCid = getPreChapterId(bookId, chapterId)
        // Unlike getNextDoc, a missing previous id never triggers a server request.
        if (preCid.isNullOrEmpty()) {
            return null
        }
        // 在数据库中查询此cid是否存在
        val xoFile = getChapterDoc(bookId, preCid)
        if (xoFile != null) {
            return xoFile
        }
        // 根据是否预加载上一章判断是否加载
        if (ReaderKv.isPreloadPrevChapter() || isPage) {
            // 加载上一个章节内容
            val bean = loadChapter(bookId, preCid)
            // Fetched only when previous-chapter preloading is on or the user is paging. The file
            // is null when the response cached no chapter.
            return bean.chapter?.book
        }
        // 不加载上一章，直接返回null
        return null
    }

    /**
     * 处理服务器返回的数据，并缓存到本地
     *
     */
    private suspend fun handleResponse(bean: LoadOneChapterBean, confirmPay: Boolean): ChapterEntity? {

        // 无论章节加载是否成功，都将书籍缓存到本地
        DBHelper.saveBookToShelf(bean.bookId,bean.bookName, bean.coverWap,null, bean.bookStatus)
        // 根据章节状态决定是否加入书架
        if (bean.status == 1 || (confirmPay && bean.status ==3)) {
            // The book joins the shelf only on success (status 1), or on status 3 when the request
            // confirmed payment.
            bean.bookId?.let { DBHelper.checkBookAddToShelf(it,bean.bookName, bean.coverWap) }
        }

        // 缓存当前章节信息
        bean.currentChapterInfo?.let {
            it.bookName = bean.bookName
            // Saved with the book name even when no content came back; the save result is
            // discarded.
            this.saveChapterInfo(it)
       }

        // 缓存章节内容到数据库
        val chapterBean = bean.chapterInfo ?: return null
        // Only this entity is returned, and loadFromServer uses it to decide whether the result
        // has readable content.
        chapterBean.bookName = bean.bookName
        return this.saveChapterInfo(chapterBean)
    }

    /**
     * 加载章节内容，有可能是缓存也有可能是网络请求，加载结果回调到 loadCallback 中
     *
     */
    fun loadChapterContent(loadParam: LoadOneChapterParamBean, loadCallback: ChapterLoadListener) {
        // A new scope per call: listener callbacks run on the main thread, while storage and
        // network work switch to IO.
        val mainScope = MainScope()
        mainScope.launch(context = Dispatchers.Main) {
            // 首先尝试读取缓存，如果缓存存在，直接回调，否则请求网络
            //检查完整页 本地 是否已经下载有完整章节内容
            if (loadParam.offset == 0) {
                val resultSuccess = withContext(Dispatchers.IO) {  loadLocalChapterContent(loadParam.bookId, loadParam.chapterId ?: "")  }
                // A local hit reports through onLoadResult only, without onLoading or onComplete.
                if (resultSuccess != null && resultSuccess.isSuccess()) {
                    loadCallback.onLoadResult(resultSuccess)
                    return@launch
                }
            }

            // 走网络请求
            loadCallback.onLoading()
            val result = withContext(Dispatchers.IO) {  loadFromServer(loadParam) }
            // On the network path the listener always sees onLoading, then onComplete, then
            // onLoadResult.
            loadCallback.onComplete()
            loadCallback.onLoadResult(result)

            // Ends the scope created for this call once the result has been delivered.
            mainScope.cancel()

        }
    }

    /**
     * 从服务端获取数据
     */
    private suspend fun loadFromServer(param: LoadOneChapterParamBean): LoadResult {
        // Kept when there is no usable data: an unsuccessful response, a null data body, or a
        // thrown exception.
        var errMsg = "网络异常，请稍后重试"
        var exception: RequestException? = null
        try {
            val response = requestChapter(param)
            if (response.exception == null) {
                val responseModel = response.response
                if(responseModel!=null && responseModel.isSuccess()) {
                    val result = responseModel.data
                    if (result != null) {
                        // The request's source and auto-pay flag are copied onto the bean and its
                        // order page so later payment steps can read them.
                        result.source = source
                        result.orderPageVo?.batchUnlockAct?.let { it.source = source }
                        result.orderPageVo?.bookId = result.bookId
                        result.orderPageVo?.needAutoShowPayDialog = param.needAutoShowPayDialog

                        val chapterInfo = ChapterInfo().apply {
                            chapterBean = result
                        }
                        // 缓存本页章节数据到本地，得到章节对象
                        val chapterContentCache = this.handleResponse(result, param.confirmPay == true)
                        // handleResponse has already cached the book and chapter before the status
                        // is mapped. A null entity leaves content and book unset.
                        if (chapterContentCache != null) {
                            // 如果本章内容不为空，说明属于读取到了内容
                            chapterInfo.content = chapterContentCache
                            chapterInfo.book = toXoFile(chapterContentCache)
                        }
                        return buildLoadResult(result, chapterInfo)
                    }
                }
            } else {
                exception = response.exception
                // The exception is kept on the failed result, and its message replaces the default
                // text.
                errMsg = response.exception?.message.toString()
            }
        } catch (e: Exception) {
            // A thrown exception keeps the default message and leaves no exception on the result.
            e.printStackTrace()
        }

        // Every failure path returns status 0.
        return LoadResult(0).apply {
            message = errMsg
            exception?.let { this.exception = it }
        }
    }

    /**
     * 加载本地章节内容
     */
    private suspend fun loadLocalChapterContent(bookId: String, chapterId: String): LoadResult? {
        val entity: ChapterEntity? =  DaoProvider.newChapterDao().queryChapter(bookId,chapterId)
        val xoFile: XoFile? = entity?.let { toXoFile(it) }
        // Null here sends loadChapterContent on to the server.
        if (xoFile == null || entity == null) {
            // 缓存文件为空，返回null
            return null
        }
        // A usable local copy reports status 1 with the file, the entity, and its id and name.
        return LoadResult(1).apply {
            chapter = ChapterInfo().apply {
                book = xoFile
                content = entity
                entity.cid?.let { this.chapterId = it }
                entity.chapterName?.let { chapterName = it }
            }
        }
    }
}

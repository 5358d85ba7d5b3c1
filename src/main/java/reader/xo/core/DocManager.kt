/*
 * Keeps a sliding window of up to three laid-out chapters (previous, current, next) around the
 * reading position and answers paging, hit-testing and selection queries against it. Every load
 * runs as the single coroutine stored in loadJob: files are fetched and laid out on the IO
 * dispatcher, then swapped into the window on the main dispatcher before the panel is notified. A
 * full load is followed by preloading the next chapter and then the previous one; when the visible
 * page crosses into a neighbor the window shifts and the vacated side is refilled. Each change to
 * the window recomputes totalLength, and reader callbacks report load, open, page and end-of-book
 * events.
 */
package reader.xo.core

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.xo.base.DocInfo
import reader.xo.base.TextSection
import reader.xo.base.XoFile
import reader.xo.base.XoLogger
import reader.xo.block.AppendBlockView
import reader.xo.block.Block
import reader.xo.block.EmptyBlockView
import reader.xo.block.ExtBlockView
import reader.xo.block.StatusBlockView
import reader.xo.config.ColorStyle
import reader.xo.widgets.XoReader
import kotlin.math.max
import kotlin.math.min

internal class DocManager(
  val reader: XoReader,
) {

  /**
   * Null until setViewSize is called; every load coroutine returns early without it, so nothing is
   * laid out before the view has a size.
   */
  private var viewSize:XoSize? = null

  private var currentDoc:Doc? = null

  private var nextDoc:Doc? = null

  private var preDoc:Doc? = null

  /**
   * Recomputed from docList after every change to the window or to a doc's blocks, so it always
   * matches the docs currently held.
   */
  var totalLength:Float = 0f

  /**
   * Built fresh on each access in reading order pre, current, next, skipping nulls, so list
   * neighbours are chapter neighbours; with no preDoc the list is just [current, next].
   */
  private val docList: ArrayList<Doc>
    get() {
      val arrayList = ArrayList<Doc>()
      preDoc?.let { arrayList.add(it) }
      currentDoc?.let { arrayList.add(it) }
      nextDoc?.let { arrayList.add(it) }
      return arrayList
    }

  fun findDoc(fid: String): Doc? =
    docList.find { TextUtils.equals(it.fid, fid) }

  /**
   * Space left below the last content page: with height 3000, bottomSpace 2400 and contentHeight
   * 500 the result is 100; 0 for an unknown fid or a doc with no content pages.
   */
  fun getRemainHeight(fid: String): Float {
    val doc = findDoc(fid) ?: return 0f
    val page = doc.contentPages.lastOrNull() ?: return 0f
    return doc.height - page.bottomSpace - page.contentHeight
  }

  /**
   * A null index or an fid not in the window yields an empty DocInfo rather than null.
   */
  fun getDocInfo(pageIndex: PageIndex?): DocInfo {
    val info = DocInfo()
    if (pageIndex == null) return info
    findDoc(pageIndex.fid)?.let { doc ->
      info.apply {
        fid = doc.fid
        bookName = doc.xoFile.bookName
        chapterName = doc.xoFile.chapterName
        contentPageCount = doc.contentPages.size
        pageCount = doc.pageList.size
        charCount = doc.chars.size
        this.pageIndex = pageIndex.page
        charIndex = doc.charIndexOf(pageIndex)
      }
    }
    return info
  }


  /**
   * 同步 TextSection 到 doc
   */
  fun syncTextSection2(fid: String, section: TextSection?) {
    // Only the doc with the matching fid keeps the section and all others are cleared, so at most
    // one selection exists across the window before the panel is told.
    docList.forEach { doc ->
      if (TextUtils.equals(doc.fid, fid)) {
        doc.setTextSection(section)
      } else {
        doc.setTextSection(null)
      }
    }

    reader.panel.syncTextSection(fid, section)
  }


  /**
   * 清除选择
   */
  fun clearTextSection() {
    syncTextSection2("", null)
  }

  fun getTextSections(fid: String): List<TextSection>? {
    val doc = findDoc(fid) ?: return null
    return doc.textSections
  }


  fun getTextSection(fid: String, charIndex: Int): TextSection? {
    val doc = findDoc(fid) ?: return null
    return doc.textSectionAt(charIndex)
  }


  fun notifyLoadStart(xoFile: XoFile) {
    XoLogger.i("DocManager onLoadStart: $xoFile")
    reader.callback?.onLoadStart(xoFile)
  }


  fun onPageChange(pageIndex: PageIndex?, fromUser: Boolean) {
    XoLogger.i("DocManager onPageChange: $pageIndex")
    if (pageIndex != null) {
      reader.callback?.onPageChange(pageIndex.page, fromUser)
    }
  }


  /**
   * Any pending load is cancelled first, even when the page is still in the current doc. On
   * entering nextDoc the window shifts forward (old preDoc is dropped, next is refilled); entering
   * preDoc shifts it back. The open callback fires before the shift.
   */
  fun onDocChange(pageIndex: PageIndex?) {
    XoLogger.i("DocManager onDocChange: $pageIndex")
    loadJob?.cancel()
    if (pageIndex == null) return
    if (nextDoc != null && TextUtils.equals(pageIndex.fid, nextDoc!!.fid)) {
      // 显示了nextDoc
      notifyDocOpen(nextDoc!!, pageIndex, true)
      preDoc = currentDoc
      currentDoc = nextDoc
      nextDoc = null
      XoLogger.i("DocManager onDocChange nextDoc, notifyIndex: $pageIndex")
      totalLength = DocHelper.totalLength(docList)
      reader.panel.notifyPreLoadNextComplete(pageIndex)
      preLoadNextDoc(currentDoc!!.xoFile, false)
    }

    if (preDoc != null && TextUtils.equals(pageIndex.fid, preDoc!!.fid)) {
      //显示了preDoc
      notifyDocOpen(preDoc!!, pageIndex, false)
      nextDoc = currentDoc
      currentDoc = preDoc
      preDoc = null
      XoLogger.i("DocManager onDocChange preDoc,setCurrent index: $pageIndex")
      totalLength = DocHelper.totalLength(docList)
      reader.panel.notifyPreLoadPreComplete(pageIndex)
      preLoadPreDoc(currentDoc!!.xoFile)
    }



  }

  fun onTurnEndPage(pageIndex: PageIndex, forward: Boolean) {
    XoLogger.i("DocManager onTurnEndPage: $pageIndex, forward:  $forward")
    loadJob?.cancel()
    loadDocForEnd(pageIndex, forward)
  }

  /**
   * 翻页到章节末尾, 加载 NextDoc 或者 PreDoc
   */
  fun loadDocForEnd(pageIndex: PageIndex, forward: Boolean) {
    // Used when the reader hit a chapter edge with no neighbour ready; unlike the preloads it asks
    // the callback with the flag set to true. A null result or TTS mode reports no more pages
    // instead.
    loadJob?.cancel()
    loadJob = reader.viewScope?.launch {
      val size = viewSize ?: return@launch
      val doc = findDoc(pageIndex.fid) ?: return@launch
      val refDoc = withContext(Dispatchers.IO) {
        val oldFile = doc.xoFile
        val xoFile = if (forward) reader.callback?.getNextFile(oldFile, true)
        else reader.callback?.getPreFile(oldFile, true)
        xoFile?.let {DocHelper.loadDoc(it, size, reader.callback)}
      }
      withContext(Dispatchers.Main) {
        if (refDoc == null || reader.ttsModeEnable) {
          reader.callback?.onNoMorePage(doc.xoFile, forward)
        }else {
          val notifyPageIndex = reader.panel.currentIndex ?: return@withContext
          // The result is applied only if the panel still shows the page that started the request;
          // a request for page 12 is dropped if the user is now on page 11.
          if (!TextUtils.equals(pageIndex.fid, notifyPageIndex.fid) || pageIndex.page != notifyPageIndex.page) return@withContext
          if (forward) {
            nextDoc = refDoc
          }else {
            preDoc = refDoc
          }
          totalLength = DocHelper.totalLength(docList)
          reader.panel.notifyEndLoadComplete(notifyPageIndex, forward)
        }
      }
    }
  }


  fun notifyLoadEnd(xoFile: XoFile) {
    XoLogger.i("DocManager onLoadEnd: $xoFile")
    reader.callback?.onLoadEnd(xoFile)
  }


  fun setViewSize(w: Int, h: Int) {
    XoLogger.i("DocManager setViewSize: w=$w, h=$h")
    viewSize = XoSize(w, h)
  }


  fun getEmptyView(viewType: Int): EmptyBlockView? {
    return reader.blockViewProvider?.getEmptyView(viewType)
  }

  fun getExtView(viewType: Int): ExtBlockView? {
    return reader.blockViewProvider?.getExtView(viewType)
  }

  fun getAppendView(viewType: Int): AppendBlockView? {
    return reader.blockViewProvider?.getAppendView(viewType)
  }

  fun getTopStatusView(): StatusBlockView? {
    return reader.blockViewProvider?.getTopStatusView()
  }

  fun getBottomStatusView(): StatusBlockView? {
    return reader.blockViewProvider?.getBottomStatusView()
  }

  private var loadJob: Job? = null

  /**
   * Replaces the whole window with one doc, opens it at the page holding xoFile.pos, reports the
   * open with a null direction, then starts the next-then-previous preload chain.
   */
  fun loadDocument(xoFile: XoFile) {
    XoLogger.d("DocManager loadDocument file:${xoFile.fid}")
    loadJob?.cancel()
    loadJob = reader.viewScope?.launch {
      val size = viewSize ?: return@launch
      notifyLoadStart(xoFile)
      val doc = withContext(Dispatchers.IO) {
        DocHelper.loadDoc(xoFile, size, reader.callback)
      }
      withContext(Dispatchers.Main) {
        nextDoc = null
        preDoc = null
        currentDoc = doc
        notifyLoadEnd(xoFile)
        val index = doc.pageIndexOfChar(xoFile.pos)
        XoLogger.i("DocManager loadDocument file:${xoFile.fid}, pageIndex:${index}")
        resetCurrent(index)
        notifyDocOpen(doc, index, null)
        // Passing true makes the next-doc step start preLoadPreDoc afterwards, so the two
        // neighbours load one after the other, not in parallel.
        preLoadNextDoc(xoFile, true)
      }
    }
  }

  /**
   * Each step cancels the stored job and stores its own, so a new load from outside stops
   * whichever link of the chain is pending.
   */
  private fun preLoadNextDoc(file: XoFile, loadPre: Boolean) {
    XoLogger.d("DocManager preLoadNextDoc file:${file.fid}, loadPre:$loadPre")
    loadJob?.cancel()
    loadJob = reader.viewScope?.launch {
      val size = viewSize ?: return@launch
      val doc = withContext(Dispatchers.IO) {
        reader.callback?.getNextFile(file, false)?.let {xoFile ->
          DocHelper.loadDoc(xoFile, size, reader.callback)
        }
      }
      withContext(Dispatchers.Main) {
        // In TTS mode a loaded neighbour is thrown away and nextDoc keeps its old value; a null
        // result also leaves it unchanged.
        if (doc != null && !reader.ttsModeEnable) {
          val index = reader.panel.currentIndex
          XoLogger.i("DocManager preLoadNextDoc file:${doc.fid}, pageIndex:${index}")
          nextDoc = doc
          totalLength = DocHelper.totalLength(docList)
          reader.panel.notifyPreLoadNextComplete(index)
        }
        // Runs whether or not a next file was found.
        if (loadPre) {
          preLoadPreDoc(file)
        }
      }
    }
  }

  private fun preLoadPreDoc(file: XoFile) {
    XoLogger.d("DocManager preLoadPreDoc file:${file.fid}")
    loadJob?.cancel()
    loadJob = reader.viewScope?.launch {
      val size = viewSize ?: return@launch
      val doc = withContext(Dispatchers.IO) {
        reader.callback?.getPreFile(file, false)?.let {xoFile ->
          DocHelper.loadDoc(xoFile, size, reader.callback)
        }
      }
      withContext(Dispatchers.Main) {
        if (doc != null && !reader.ttsModeEnable) {
          val pageIndex = reader.panel.currentIndex
          XoLogger.i("DocManager loadPreDoc file:${doc.fid},  pageIndex:${pageIndex}")
          preDoc = doc
          totalLength = DocHelper.totalLength(docList)
          reader.panel.notifyPreLoadPreComplete(pageIndex)
        }
      }
    }
  }

  /**
   * 重新排版已加载的 doc, 并恢复到当前字符位置
   */
  fun reLoadAllDoc() {
    // The character position is captured before re-layout because page numbers change with the new
    // size; char 5000 may move from page 10 to page 8.
    val docInfo = reader.panel.currentDocInfo
    XoLogger.i("reLayoutAllDoc docInfo:$docInfo")
    loadJob?.cancel()
    loadJob = reader.viewScope?.launch {
      val size = viewSize ?: return@launch
      var current: Doc? = null
      var next: Doc? = null
      var pre: Doc? = null
      // Results go into locals and are assigned only on the main dispatcher, so main-thread
      // readers never see a half-replaced window.
      withContext(Dispatchers.IO) {
        current = currentDoc?.let { DocHelper.reLayoutDoc(it, size, reader.callback) }
        next = nextDoc?.let { DocHelper.reLayoutDoc(it, size, reader.callback) }
        pre = preDoc?.let { DocHelper.reLayoutDoc(it, size, reader.callback) }
      }
      withContext(Dispatchers.Main) {
        currentDoc = current
        nextDoc = next
        preDoc = pre
        findDoc(docInfo.fid)?.let { doc ->
          resetCurrent(doc.pageIndexOfChar(docInfo.charIndex))
        }
      }
    }
  }


  /**
   * Stays in the same doc while it is loaded and page+1 is below its page count, otherwise moves
   * to page 0 of the following doc in the window; null when neither is available.
   */
  fun nextPageIndex(pageIndex: PageIndex): PageIndex? {
    val doc = findDoc(pageIndex.fid)
    var next:PageIndex? = null
    if (doc != null) {
      val pIndex = pageIndex.page + 1
      if (doc.isLoaded && pIndex < doc.pageList.size) {
        next = PageIndex(pageIndex.fid, pIndex)
      }
    }

    if (next == null) {
      val nextDoc = findNextDoc(pageIndex.fid)
      if (nextDoc != null && nextDoc.isLoaded) {
        next = PageIndex(nextDoc.fid, 0)
      }
    }

    return next
  }

  fun gotoPercent(percent: Int) {
    val docInfo = reader.panel.currentDocInfo
    if (docInfo.pageCount != 0) {
      // With 40 pages, 25 percent gives page 10; 100 percent gives 40, clamped to 39, and negative
      // values clamp to 0. A doc with no pages is left alone.
      val page = (docInfo.pageCount * percent / 100f).toInt()
      val index = min(docInfo.pageCount - 1, max(0, page))
      reader.panel.setCurrentIndex(PageIndex(docInfo.fid, index))
    }
  }



  /**
   * 获取前一页的索引
   */
  fun prevPageIndex(pageIndex: PageIndex): PageIndex? {
    val doc = findDoc(pageIndex.fid)
    var pre: PageIndex? = null
    if (doc != null) {
      val pIndex = pageIndex.page - 1
      if (doc.isLoaded && pIndex >= 0) {
        pre = PageIndex(pageIndex.fid, pIndex)
      }
    }

    if (pre == null) {
      val preDoc = findPreDoc(pageIndex.fid)
      if (preDoc != null && preDoc.isLoaded) {
        // Stepping back across a chapter boundary lands on the last page of the preceding doc.
        pre = PageIndex(preDoc.fid, preDoc.pageList.size - 1)
      }
    }
    return pre
  }


  private fun findNextDoc(fid: String): Doc? {
    val list = docList
    val index = list.indexOfFirst { doc -> TextUtils.equals(doc.fid, fid) }
    if (index < 0) return null
    return list.getOrNull(index + 1)
  }

  private fun findPreDoc(fid: String): Doc? {
    val list = docList
    val index = list.indexOfFirst { doc -> TextUtils.equals(doc.fid, fid) }
    // An unknown fid gives index -1, and getOrNull(-2) then returns null.
    return list.getOrNull(index - 1)
  }


  private fun resetCurrent(pageIndex: PageIndex?) {
    totalLength = DocHelper.totalLength(docList)
    XoLogger.i("DocManager resetCurrent totalLength:$totalLength, pageIndex:$pageIndex")
    reader.panel.setCurrentIndex(pageIndex)
  }

  /**
   * Drops both neighbours without starting a preload, then redraws at the current index with the
   * shorter total length.
   */
  fun resetToCurrent() {
    preDoc = null
    nextDoc = null
    resetCurrent(reader.panel.currentIndex)
  }

  fun getPageCount(fid: String): Int {
    val doc = findDoc(fid) ?: return 0
    return doc.contentPages.size
  }


  fun findPageIndex(y: Float): PageIndex? {
    for (doc in docList) {
      val size = doc.pageList.size
      for (index in 0 until size) {
        val page = doc.pageList[index]
        // Pages occupy [topSpace, totalHeight) in window coordinates; with topSpace 2000,
        // totalHeight 2800 and y 2300 the result has offset 300 from the page top.
        if (page.topSpace <= y && page.totalHeight > y) {
          return PageIndex(doc.fid, index, y - page.topSpace)
        }
      }
    }
    return null
  }


  fun findDocPage(pageIndex: PageIndex): DocBundle? {
    val doc = findDoc(pageIndex.fid) ?: return null
    val paragraph = doc.paragraphAt(pageIndex.page) ?: return null
    return DocBundle(doc, paragraph)
  }

  fun isCurrentDoc(pageIndex: PageIndex): Boolean {
    return nextDoc != null && TextUtils.equals(nextDoc!!.fid, pageIndex.fid)
  }



  fun findPagesInRange(top: Float, bottom: Float): ArrayList<DocBundle> {
    val list = ArrayList<DocBundle>()
    for (doc in docList) {
      for (paragraph in doc.pageList) {
        // A page is kept if it starts inside [top, bottom) or starts above top and still reaches
        // past it; a page ending at or before top is skipped.
        if (paragraph.topSpace in top..<bottom) {
          list.add(DocBundle(doc, paragraph))
        } else if (paragraph.topSpace < top && paragraph.totalHeight > top) {
          list.add(DocBundle(doc, paragraph))
        }
      }
    }
    return list
  }


  fun removeEndBlock(fid: String) {
    val doc = findDoc(fid) ?: return
    // A null from the doc means nothing was removed, so neither totalLength nor the panel is
    // touched.
    val index = doc.removeEndBlock() ?: return
    val notifyIndex = reader.panel.currentIndex
    totalLength = DocHelper.totalLength(docList)
    reader.panel.notifyEndBlockRemove(index, notifyIndex)
  }

  fun addEndBlock(fid: String, block: Block) {
    XoLogger.i("DocManager addEndBlock fid:$fid, block:$block")
    val doc = findDoc(fid) ?: return
    val index = doc.addEndBlock(block) ?: return
    val notifyIndex = reader.panel.currentIndex
    totalLength = DocHelper.totalLength(docList)
    reader.panel.notifyEndBlockAdd(index, notifyIndex)
  }


  fun removeExtBlock(fid: String, blockId: String) {
    val doc = findDoc(fid) ?: return
    val blockIndex = doc.findBlock(blockId) ?: return
    val currentIndex = reader.panel.currentIndex
    // The page is removed straight from pageList; the current index is then decremented in place
    // when it lies in this doc at or after the removed page, so page 7 becomes 6 when page 5 goes,
    // and page 5 itself falls back to 4.
    doc.pageList.removeAt(blockIndex.page)
    if (currentIndex != null &&
      TextUtils.equals(currentIndex.fid, doc.fid) &&
      currentIndex.page >= blockIndex.page) {
      currentIndex.page--
    }
    totalLength = DocHelper.totalLength(docList)
    reader.panel.notifyExtBlockRemove(blockIndex, currentIndex)
  }

  fun onMenuAreaClick() {
    reader.callback?.onMenuAreaClick()
  }

  fun applyStyle(style: ColorStyle) {
    // Every held doc is restyled, then the panel is reset at the same index so it redraws and
    // totalLength is refreshed.
    currentDoc?.applyStyle(style)
    nextDoc?.applyStyle(style)
    preDoc?.applyStyle(style)
    resetCurrent(reader.panel.currentIndex)
  }

  /**
   * 章节打开后回调
   */
  fun notifyDocOpen(doc: Doc, pageIndex: PageIndex, toNext: Boolean?) {
    XoLogger.i("DocManager onDocOpen: $doc")
    // Silently skipped when the page cannot be found; totalPage counts every page in pageList, not
    // only content pages.
    val docPage = findDocPage(pageIndex) ?: return
    val totalPage = doc.pageList.size
    reader.callback?.onBookOpen(doc.xoFile,pageIndex.page, totalPage, docPage.paragraph.block, toNext)
  }


  fun getLineAt(pageIndex: PageIndex?): Int {
    if (pageIndex == null) return 0
    val bundle = findDocPage(pageIndex) ?: return 0
    val page = bundle.paragraph
    // Walks the page's lines, adding each line's totalHeight, and returns the paragraph of the
    // first line whose content bottom passes the offset; 0 when the index is null, unknown or
    // below every line.
    var top = page.bottomSpace
    for (line in page.lineList) {
      if (top + line.topSpace + line.contentHeight > pageIndex.offset) {
        return line.paragraphIndex
      }
      top += line.totalHeight
    }
    return 0
  }


  fun isBlockVisible(pageIndex: PageIndex?, fid: String, index: Int): Boolean {
    if (pageIndex == null || !TextUtils.equals(pageIndex.fid, fid)) return false
    val doc = findDoc(fid) ?: return false
    // True only when the given fid is the one shown and the page at that index contains the given
    // paragraph.
    val page = doc.paragraphAt(pageIndex.page) ?: return false
    return page.hasParagraphIndex(index)
  }

}

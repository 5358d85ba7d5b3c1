/*
 * update is the hub: it derives currentIndex from scrollPos, asks DocManager for the pages between
 * scrollPos and scrollPos + height, adds PageViews until there are enough, places each with
 * translationY, hides the spares, calls the status callback and reports page changes. scrollBy
 * clamps scrollPos between 0 and totalLength minus the height before calling update, and taps and
 * page turns move by one view height. One block-view map is shared by all PageViews, so a block
 * keeps its view while it moves between them.
 */
package reader.xo.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import reader.xo.base.TextSection
import reader.xo.block.Block
import reader.xo.block.BlockView
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle
import reader.xo.core.DocManager
import reader.xo.core.PageIndex
import kotlin.math.max
import kotlin.math.min

/**
 * The text of the loaded documents one below the other, scrolled up and down. scrollPos is the
 * distance from the top of the first loaded document to the top of the view.
 */
@SuppressLint("ViewConstructor")
internal class ReaderScrollView(private val docManager: DocManager, context: Context) : FrameLayout(context) {
    private val blockViews = HashMap<Block, BlockView>()
    /**
     * The pool only grows; views beyond the pages in range are bound to null and hidden.
     */
    private val pageViews = ArrayList<PageView>()
    private var scrollPos = 0f
    private var currentIndex: PageIndex? = null
    private var resetStatusBlock: ((PageIndex?) -> Unit)? = null
    private var textSectionSyncEnable = true

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is positive when the finger moves up, which moves scrollPos down the text.
            scrollBy(distanceY, true)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            when {
                // With a height of 1800, a tap above 600 scrolls back one screen and below 1200 on
                // one screen.
                e.y < height / 3f -> turnPrePage(false)
                e.y > height * 2 / 3f -> turnNextPage(false)
                else -> docManager.onMenuAreaClick()
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    fun setResetStatusBlock(block: (PageIndex?) -> Unit) {
        resetStatusBlock = block
    }

    fun getCurrentPageIndex(): PageIndex? = currentIndex

    /** Scrolls so that the index's page (and offset) is at the top. */
    fun setCurrent(index: PageIndex?) {
        val page = index?.let { docManager.findDocPage(it) }?.paragraph
        // topSpace is the page's start in the whole stack of loaded pages; when the page is not
        // found scrollPos stays as it was, but update still runs.
        if (page != null) scrollPos = page.topSpace + index.offset
        update(false)
    }

    /**
     * The move is made at once through setCurrent.
     */
    fun animToPageIndex(index: PageIndex) {
        setCurrent(index)
    }

    fun turnNextPage(again: Boolean) {
        scrollBy(height.toFloat(), true)
    }

    fun turnPrePage(again: Boolean) {
        scrollBy(-height.toFloat(), true)
    }

    private fun scrollBy(dy: Float, fromUser: Boolean) {
        val total = docManager.totalLength
        val target = scrollPos + dy
        // With total 5000 and height 1800 the largest position is 3200; a total shorter than the
        // view gives 0.
        val maxPos = max(0f, total - height)
        scrollPos = min(maxPos, max(0f, target))
        update(fromUser)
        // Past either end of what is loaded the next or previous document is asked for.
        val index = currentIndex ?: return
        // The unclamped target is tested: at 3200, scrolling by 100 aims at 3300 and asks for the
        // next document, and so does every further push past the end.
        if (target > maxPos && dy > 0) docManager.onTurnEndPage(index, true)
        if (target < 0 && dy < 0) docManager.onTurnEndPage(index, false)
    }

    private fun update(fromUser: Boolean) {
        val old = currentIndex
        val index = docManager.findPageIndex(scrollPos)
        currentIndex = index
        // Pages are matched to views by position in this list.
        val bundles = docManager.findPagesInRange(scrollPos, scrollPos + height)
        while (pageViews.size < bundles.size) {
            PageView(context, docManager, blockViews).also {
                pageViews.add(it)
                addView(it)
            }
        }
        pageViews.forEachIndexed { i, view ->
            val bundle = bundles.getOrNull(i)
            view.bind(bundle)
            if (bundle != null) {
                val page = bundle.paragraph
                view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (page.totalHeight - page.topSpace).toInt())
                // A page with topSpace 2000 at scrollPos 1500 is drawn 500 px below the view's
                // top.
                view.translationY = page.topSpace - scrollPos
            }
            view.visibility = if (bundle == null) INVISIBLE else VISIBLE
        }
        // The status callback runs on each update, even when the page did not change.
        resetStatusBlock?.invoke(index)
        // A change is reported only when the fid or page differs, and the very first index is
        // reported too; onDocChange needs an earlier index from another document.
        if (index != null && (old == null || old.fid != index.fid || old.page != index.page)) {
            if (old != null && !TextUtils.equals(old.fid, index.fid)) docManager.onDocChange(index)
            docManager.onPageChange(index, fromUser)
        }
    }

    fun setColorStyle(colorStyle: ColorStyle) {
        blockViews.values.forEach { it.setColorStyle(colorStyle) }
        // The page views are redrawn so their text is painted again.
        pageViews.forEach { it.invalidate() }
    }

    fun setFontSize(sizeSp: Int) {
        blockViews.values.forEach { it.setFontSize(sizeSp) }
    }

    fun setLayoutStyle(layoutStyle: LayoutStyle) {
        blockViews.values.forEach { it.setLayoutStyle(layoutStyle) }
    }

    fun syncTextSection(fid: String, textSection: TextSection?) {
        if (!textSectionSyncEnable) return
        // Unlike the paged panel, this only redraws the highlight and does not scroll to the
        // section.
        pageViews.forEach { it.invalidate() }
    }

    fun setTextSectionSyncEnable(enable: Boolean) {
        textSectionSyncEnable = enable
    }

    fun checkCurrentPageContainsTextSection(section: TextSection?): Boolean {
        section ?: return false
        // Any page within the visible range counts, with the same inclusive overlap as the paged
        // panel.
        return docManager.findPagesInRange(scrollPos, scrollPos + height).any { bundle ->
            bundle.doc.fid == section.fid && bundle.paragraph.lineList.any { line ->
                line.startIndex <= section.endIndex && line.endIndex >= section.startIndex
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted, so the pages are rebound after the current layout pass rather than during it.
        post { update(false) }
    }
}

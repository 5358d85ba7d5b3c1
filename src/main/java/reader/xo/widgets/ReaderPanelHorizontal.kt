/*
 * Holds one PageView and, after the first non-null index, a top and a bottom status view. show is
 * the one place that changes currentIndex: it rebinds the page view, refreshes the status text and
 * visibility, and reports page and document changes to DocManager, but only for turns the user
 * made. A turn asks DocManager for the neighbouring index; when there is none, onTurnEndPage asks
 * for more, and notifyEndLoadComplete later repeats the turn. Most notify calls just show the
 * index DocManager passes. The anim-type, font-size and layout-style setters do nothing here.
 */
package reader.xo.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import reader.xo.base.DocInfo
import reader.xo.base.TextSection
import reader.xo.block.Block
import reader.xo.block.BlockView
import reader.xo.block.StatusBlockView
import reader.xo.config.AnimType
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle
import reader.xo.config.ReaderConfigs
import reader.xo.core.DocManager
import reader.xo.core.PageIndex
import kotlin.math.abs

/**
 * The panel for the page-turning types (cover, slide, curl, none): one page at a time. A tap on
 * the left third or a swipe to the right turns back, on the right third or a swipe to the left
 * turns on, in the middle opens the menu.
 */
@SuppressLint("ViewConstructor")
internal class ReaderPanelHorizontal(val docManager: DocManager, context: Context) : FrameLayout(context), ReaderPanel {
    /**
     * Only one page is shown at a time, so this PageView has a block-view map of its own.
     */
    private val pageView = PageView(context, docManager, HashMap<Block, BlockView>())
    private var currentIndex: PageIndex? = null
    private var topStatusView: StatusBlockView? = null
    private var bottomStatusView: StatusBlockView? = null
    private var textSectionSyncEnable = true

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector go on to report the fling or tap that follows.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1?.x ?: e2.x)
            // Mostly vertical flings are left alone: dx -200 with dy 50 turns on, dx 30 with dy
            // 200 does nothing.
            if (abs(dx) < abs(e2.y - (e1?.y ?: e2.y))) return false
            if (dx < 0) turnNextPage(false) else turnPrePage(false)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            when {
                // With a width of 1080, a tap left of 360 turns back and one right of 720 turns
                // on.
                e.x < width / 3f -> turnPrePage(false)
                e.x > width * 2 / 3f -> turnNextPage(false)
                else -> docManager.onMenuAreaClick()
            }
            return true
        }
    })

    init {
        addView(pageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // The page view is inset vertically by the top and bottom padding; it has no side
            // margins because PageView shifts its own drawing by the left padding.
            topMargin = ReaderConfigs.paddingTop
            bottomMargin = ReaderConfigs.paddingBottom
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    private fun initStatusView() {
        // The status views are made once; later calls return at once.
        if (topStatusView != null) return
        topStatusView = (docManager.getTopStatusView() ?: TopStatusView(context)).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, ReaderConfigs.topStatusHeight).apply {
                // The top bar ends a spacing above the text: paddingTop 100, height 40 and spacing
                // 10 give a top margin of 50.
                topMargin = ReaderConfigs.paddingTop - ReaderConfigs.topStatusHeight - ReaderConfigs.topStatusSpacing
                leftMargin = ReaderConfigs.paddingLeft
                rightMargin = ReaderConfigs.paddingRight
            })
        }
        bottomStatusView = (docManager.getBottomStatusView() ?: BottomStatusView(context)).also {
            // The bottom bar is anchored to the bottom and placed below the text in the same way
            // as the top bar.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, ReaderConfigs.bottomStatusHeight, android.view.Gravity.BOTTOM).apply {
                bottomMargin = ReaderConfigs.paddingBottom - ReaderConfigs.bottomStatusHeight - ReaderConfigs.bottomStatusSpacing
                leftMargin = ReaderConfigs.paddingLeft
                rightMargin = ReaderConfigs.paddingRight
            })
        }
        // The new status views take the current colours at once.
        setColorStyle(ReaderConfigs.colorStyle)
    }

    private fun show(index: PageIndex?, fromUser: Boolean) {
        val old = currentIndex
        currentIndex = index
        // A null index, or a page DocManager cannot find, binds null and clears the page view.
        val bundle = index?.let { docManager.findDocPage(it) }
        if (index != null) initStatusView()
        pageView.bind(bundle)
        val info = docManager.getDocInfo(index)
        val visible = bundle != null
        topStatusView?.setStatusInfo(info, true)
        bottomStatusView?.setStatusInfo(info, true)
        // INVISIBLE rather than GONE keeps the bars' space when the file hides them.
        topStatusView?.visibility = if (visible && bundle!!.doc.xoFile.showTopStatus) View.VISIBLE else View.INVISIBLE
        bottomStatusView?.visibility = if (visible && bundle!!.doc.xoFile.showBottomStatus) View.VISIBLE else View.INVISIBLE
        // The first show and every notify-driven show stay silent; onDocChange, when the fid
        // changed, comes before onPageChange.
        if (fromUser && index != null && old != null) {
            if (!TextUtils.equals(old.fid, index.fid)) docManager.onDocChange(index)
            docManager.onPageChange(index, true)
        }
    }

    override fun turnNextPage(again: Boolean) {
        val index = currentIndex ?: return
        val next = docManager.nextPageIndex(index)
        // With no next page the panel stays where it is and only tells DocManager the end was
        // reached.
        if (next == null) docManager.onTurnEndPage(index, true) else show(next, true)
    }

    override fun turnPrePage(again: Boolean) {
        val index = currentIndex ?: return
        val pre = docManager.prevPageIndex(index)
        if (pre == null) docManager.onTurnEndPage(index, false) else show(pre, true)
    }

    override fun goToParagraph(number: Int) {
        val doc = currentIndex?.let { docManager.findDoc(it.fid) } ?: return
        // The paragraph's page in the current document is shown and reported as a user turn.
        show(doc.getPageIndexOfParagraph(number), true)
    }

    override fun setColorStyle(colorStyle: ColorStyle) {
        // bgImage is read as a resource id; without it the plain bgColor is used.
        colorStyle.bgImage?.let { setBackgroundResource(it.toInt()) } ?: setBackgroundColor(colorStyle.bgColor)
        topStatusView?.setColorStyle(colorStyle)
        bottomStatusView?.setColorStyle(colorStyle)
        // Rebinding the same page pushes the new colour style to its block view and redraws it.
        pageView.bind(pageView.bundle)
    }

    override fun setAnimType(type: AnimType) {}

    /**
     * A position set from outside is shown without a page-change report.
     */
    override fun setCurrentIndex(index: PageIndex?) = show(index, false)

    override fun setFontSize(sizeSp: Int) {}

    override fun setLayoutStyle(layoutStyle: LayoutStyle) {}

    override fun getCurrentDocInfo(): DocInfo = docManager.getDocInfo(currentIndex)

    override fun getCurrentIndex(): PageIndex? = currentIndex

    /**
     * DocManager works out the number from the current index.
     */
    override fun getFirstParagraphIndexInScreen(): Int = docManager.getLineAt(currentIndex)

    override fun notifyEndBlockAdd(resIndex: PageIndex, index: PageIndex?) = show(index, false)

    override fun notifyEndBlockRemove(resIndex: PageIndex, index: PageIndex?) = show(index, false)

    /** The document asked for at the end has come: the turn the user made goes on into it. */
    override fun notifyEndLoadComplete(index: PageIndex?, isBookLoad: Boolean) {
        show(index, false)
        // The new page is shown quietly first, so the repeated turn starts from it and is then
        // reported as a user turn.
        if (isBookLoad) turnNextPage(false) else turnPrePage(false)
    }

    override fun notifyExtBlockRemove(resIndex: PageIndex, index: PageIndex?) = show(index, false)

    override fun notifyPreLoadNextComplete(index: PageIndex?) = show(index, false)

    override fun notifyPreLoadPreComplete(index: PageIndex?) = show(index, false)

    override fun syncTextSection(fid: String, textSection: TextSection?) {
        if (!textSectionSyncEnable) return
        // Listening moves the page along with the section read; a cleared section only redraws.
        if (textSection != null && !checkCurrentPageContainsTextSection(textSection)) {
            // The jump to the page holding the section's start counts as a user turn, so
            // DocManager hears of it.
            docManager.findDoc(fid)?.let { show(it.pageIndexOfChar(textSection.startIndex), true) }
        }
        // The redraw lets DocHelper.draw highlight the document's current section.
        pageView.invalidate()
    }

    override fun enableTextSectionSync(enable: Boolean) {
        textSectionSyncEnable = enable
    }

    override fun checkCurrentPageContainsTextSection(section: TextSection?): Boolean {
        section ?: return false
        val bundle = pageView.bundle ?: return false
        // Both ends count: a line covering 100 to 150 meets a section from 140 to 200, and also
        // one starting at 150.
        return bundle.doc.fid == section.fid && bundle.paragraph.lineList.any { line ->
            line.startIndex <= section.endIndex && line.endIndex >= section.startIndex
        }
    }
}

/*
 * A vertical-scroll reading panel: a ReaderScrollView fills the area between the configured top
 * and bottom padding, and top and bottom status views are attached above and below it once a real
 * page index first arrives. Most ReaderPanel calls are passed straight to the scroll view. Each
 * load and block notification funnels into setCurrentIndex, which creates the status views on
 * first use and then moves the scroll view. The scroll view calls back into resetStatus through
 * setResetStatusBlock, so status text and visibility follow the page it reports. Animation type is
 * only logged, because scrolling has no page-turn animation here.
 */
package reader.xo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import reader.xo.R
import reader.xo.base.DocInfo
import reader.xo.base.TextSection
import reader.xo.base.XoLogger
import reader.xo.block.StatusBlockView
import reader.xo.config.AnimType
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle
import reader.xo.config.ReaderConfigs
import reader.xo.core.DocManager
import reader.xo.core.PageIndex

internal class ReaderPanelVertical @JvmOverloads constructor(
    val docManager: DocManager,
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), ReaderPanel {
    /**
     * Assigned in init before any other member can run, so later code never sees it uninitialized.
     */
    private lateinit var scrollDocView: ReaderScrollView

    /**
     * Both stay null until initStatusView runs, and every use goes through a safe call, so calls
     * made before the first index do nothing.
     */
    private var topStatusView: StatusBlockView? = null
    private var bottomStatusView: StatusBlockView? = null

    init {
        scrollDocView = ReaderScrollView(docManager, context).apply {
            id = R.id.readerScrollView
            // Lets the scroll view refresh the status views whenever its current page changes.
            setResetStatusBlock {
                resetStatus(it)
            }
        }
        // The panel id must be set before the content params are built, because their constraints
        // point at it.
        id = R.id.readerPanelVertical
        addView(scrollDocView, getContentViewParams())
        // Clicks that reach the panel itself are reported to docManager as menu-area clicks.
        setOnClickListener {
            docManager.onMenuAreaClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Width 0 with left and right edges pinned means the view matches the panel width. The view is
     * hung above the scroll view, with topStatusSpacing as the gap between them.
     */
    private fun getTopViewParams(): LayoutParams {
        val params = LayoutParams(0, ReaderConfigs.topStatusHeight)
        params.bottomToTop = scrollDocView.id
        params.leftToLeft = id
        params.rightToRight = id
        params.bottomMargin = ReaderConfigs.topStatusSpacing
        return params
    }

    private fun getBottomViewParams(): LayoutParams {
        val params = LayoutParams(0, ReaderConfigs.bottomStatusHeight)
        params.topToBottom = scrollDocView.id
        params.leftToLeft = id
        params.rightToRight = id
        params.topMargin = ReaderConfigs.bottomStatusSpacing
        return params
    }

    /**
     * A size of 0x0 with all four edges constrained makes the scroll view fill the panel, less the
     * paddingTop and paddingBottom margins. These values are read from ReaderConfigs on every
     * call, which is why resetSafeArea can rebuild them.
     */
    private fun getContentViewParams(): LayoutParams {
        val params = LayoutParams(0, 0)
        params.topToTop = id
        params.leftToLeft = id
        params.rightToRight = id
        params.bottomToBottom = id
        params.topMargin = ReaderConfigs.paddingTop
        params.bottomMargin = ReaderConfigs.paddingBottom
        return params
    }

    /**
     * Ensures the status views are added only once, and only after a non-null index. A view
     * supplied by docManager is preferred, and a default view is created otherwise.
     */
    private var isStatusViewInit = false
    private fun initStatusView(index: PageIndex?) {
        if (isStatusViewInit || index == null) return
        topStatusView = docManager.getTopStatusView() ?: topStatusView
        topStatusView =
            topStatusView ?: TopStatusView(context)
        addView(topStatusView, getTopViewParams())
        bottomStatusView = docManager.getBottomStatusView() ?: bottomStatusView
        bottomStatusView =
            bottomStatusView ?: BottomStatusView(context)
        addView(bottomStatusView, getBottomViewParams())
        // Set only after both views are added, so later calls return early instead of adding the
        // views again.
        isStatusViewInit = true
    }

    /**
     * Reassigning layoutParams requests a new layout that uses the current padding values from
     * ReaderConfigs.
     */
    fun resetSafeArea(){
        XoLogger.d("ReaderPanelVertical resetSafeArea")
        scrollDocView.layoutParams = getContentViewParams()
    }

    /**
     * Status info is pushed to both views first, and then visibility is decided. If the page is
     * found, the book's showTopStatus and showBottomStatus flags decide it. For a null index, or
     * an index whose page docManager cannot find, both views become INVISIBLE, which hides them
     * but keeps their layout space.
     */
    internal fun resetStatus(index: PageIndex?) {
        val docInfo = docManager.getDocInfo(index)
        topStatusView?.setStatusInfo(docInfo, true)
        bottomStatusView?.setStatusInfo(docInfo, true)
        index?.let {
            val page = docManager.findDocPage(it)
            page?.let { bundle ->
                val book = bundle.doc.xoFile
                topStatusView?.visibility = if (book.showTopStatus) View.VISIBLE else View.INVISIBLE
                bottomStatusView?.visibility = if (book.showBottomStatus) View.VISIBLE else View.INVISIBLE
            }
            if (page == null) {
                topStatusView?.visibility = View.INVISIBLE
                bottomStatusView?.visibility = View.INVISIBLE
            }
        }
        if (index == null) {
            topStatusView?.visibility = View.INVISIBLE
            bottomStatusView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing when there is no current index or its doc cannot be found. Otherwise the doc
     * maps the paragraph number to a page index and the scroll view animates to that page.
     */
    override fun goToParagraph(number: Int) {
        val doc = getCurrentIndex()?.let {
            docManager.findDoc(it.docId)
        }
        doc?.run {
            scrollDocView.animToPageIndex(doc.getPageIndexOfParagraph(number))
        }

    }

    override fun setColorStyle(colorStyle: ColorStyle) {
        // A bgImage string is parsed as an integer resource id. When it is null, the plain bgColor
        // is used instead.
        colorStyle.bgImage?.apply {
            setBackgroundResource(this.toInt())
        } ?: run {
            setBackgroundColor(colorStyle.bgColor)
        }
        topStatusView?.setColorStyle(colorStyle)
        bottomStatusView?.setColorStyle(colorStyle)
        scrollDocView.setColorStyle(colorStyle)
    }

    override fun setAnimType(type: AnimType) {
        XoLogger.d("ReaderPanelVertical setAnimType type:$type")
    }

    /**
     * initStatusView is a no-op after its first successful run, so calling it on every index
     * change costs only a flag check.
     */
    override fun setCurrentIndex(index: PageIndex?) {
        initStatusView(index)
        scrollDocView.setCurrent(index)
    }

    override fun setFontSize(sizeSp: Int) {
        scrollDocView.setFontSize(sizeSp)
    }

    override fun setLayoutStyle(layoutStyle: LayoutStyle) {
        scrollDocView.setLayoutStyle(layoutStyle)
    }

    override fun getCurrentDocInfo(): DocInfo? {
        return docManager.getDocInfo(getCurrentIndex())
    }

    override fun getCurrentIndex(): PageIndex? {
        return scrollDocView.getCurrentPageIndex()
    }

    override fun getFirstParagraphIndexInScreen(): Int {
        return docManager.getLineAt(getCurrentIndex())
    }

    /**
     * Each notification below ignores resIndex, and the flags where given, and re-applies the new
     * index through setCurrentIndex.
     */
    override fun notifyEndBlockAdd(resIndex: PageIndex, index: PageIndex?) {
        setCurrentIndex(index)
    }

    override fun notifyEndBlockRemove(resIndex: PageIndex, index: PageIndex?) {
        setCurrentIndex(index)
    }

    override fun notifyEndLoadComplete(index: PageIndex?, isBookLoad: Boolean) {
        setCurrentIndex(index)
    }

    override fun notifyExtBlockRemove(resIndex: PageIndex, index: PageIndex?) {
        setCurrentIndex(index)
    }

    override fun notifyPreLoadNextComplete(index: PageIndex?) {
        setCurrentIndex(index)
    }

    override fun notifyPreLoadPreComplete(index: PageIndex?) {
        setCurrentIndex(index)
    }

    override fun turnNextPage(again:Boolean) {
        scrollDocView.turnNextPage(again)
    }

    override fun turnPrePage(again: Boolean) {
        scrollDocView.turnPrePage(again)
    }
    
    override fun syncTextSection(fid: String, textSection: TextSection?) {
        scrollDocView.syncTextSection(fid,textSection)
    }

    override fun enableTextSectionSync(enable:Boolean){
        scrollDocView.setTextSectionSyncEnable(enable)
    }

    override fun checkCurrentPageContainsTextSection(section:TextSection?):Boolean{
        return scrollDocView.checkCurrentPageContainsTextSection(section)
    }
}

/*
 * Holds a DocManager built on this view and one panel chosen by mAnimType: ReaderPanelVertical for
 * SCROLL, ReaderPanelHorizontal for every other type. loadDocument defers a file while the width
 * or height is 0, and onSizeChanged loads it once the view has a size; it also passes the size
 * less the paddings to DocManager and reloads all documents on later resizes. Most public methods
 * forward to the panel or to DocManager. The reset methods apply settings that were already
 * written into ReaderConfigs.
 */
package reader.xo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import reader.xo.base.DocInfo
import reader.xo.base.ReaderCallback
import reader.xo.base.TextSection
import reader.xo.base.XoFile
import reader.xo.block.Block
import reader.xo.block.BlockViewProvider
import reader.xo.config.AnimType
import reader.xo.config.ReaderConfigs
import reader.xo.core.DocManager
import reader.xo.core.PageIndex

/**
 * The reader view: loads documents through the app's ReaderCallback, lays them out in pages of
 * its size and shows them in the panel of the chosen AnimType (ReaderConfigs).
 */
class XoReader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * DocManager is given this view when it is made.
     */
    internal val docManager = DocManager(this)
    /**
     * The setter is renamed so its JVM signature does not clash with setCallback below.
     */
    @set:JvmName("putCallback")
    var callback: ReaderCallback? = null
    @set:JvmName("putBlockViewProvider")
    var blockViewProvider: BlockViewProvider? = null

    /** The forms the reader's page calls. */
    fun setCallback(callback: ReaderCallback?) {
        this.callback = callback
    }

    fun setBlockViewProvider(provider: BlockViewProvider?) {
        this.blockViewProvider = provider
    }
    var ttsModeEnable = false
    /**
     * Taken from ReaderConfigs when the view is made; resetAnimType compares the two to decide
     * whether to rebuild.
     */
    var mAnimType: AnimType = ReaderConfigs.animType
        private set
    /**
     * Set in init through createPanel, so it is ready before any public call.
     */
    internal lateinit var panel: ReaderPanel
        private set
    private var pendingFile: XoFile? = null
    /**
     * Kept so a file whose load has not yet given the panel an index can be loaded again after a
     * resize.
     */
    private var lastFile: XoFile? = null

    val viewScope get() = findViewTreeLifecycleOwner()?.lifecycleScope

    init {
        createPanel()
    }

    private fun createPanel() {
        // An existing panel is removed before its replacement is added.
        if (this::panel.isInitialized) removeView(panel as View)
        panel = if (mAnimType == AnimType.SCROLL) ReaderPanelVertical(docManager, context)
        else ReaderPanelHorizontal(docManager, context)
        addView(panel as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The new panel starts with the current colours.
        panel.setColorStyle(ReaderConfigs.colorStyle)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A width of 1080 with side paddings of 40 each gives DocManager a width of 1000.
        docManager.setViewSize(
            w - ReaderConfigs.paddingLeft - ReaderConfigs.paddingRight,
            h - ReaderConfigs.paddingTop - ReaderConfigs.paddingBottom
        )
        // A file given before the view had its size is loaded now.
        // A file still loading is loaded again for the new size.
        val file = pendingFile ?: lastFile?.takeIf { panel.currentIndex == null }
        pendingFile = null
        // The first sizing with no file does nothing; later resizes relayout all documents.
        if (file != null) docManager.loadDocument(file) else if (oldw != 0 && oldh != 0) docManager.reLoadAllDoc()
    }

    fun loadDocument(xoFile: XoFile) {
        lastFile = xoFile
        // The file is deferred while either side is 0 and picked up by onSizeChanged.
        if (width == 0 || height == 0) pendingFile = xoFile else docManager.loadDocument(xoFile)
    }

    /** Also called as getCurrentDocInfo(), the form the Java and Kotlin callers use. */
    fun getCurrentDocInfo(): DocInfo = currentDocInfo

    /**
     * The getter is renamed so it does not clash with getCurrentDocInfo above.
     */
    @get:JvmName("docInfoNow")
    val currentDocInfo: DocInfo
        get() = panel.currentDocInfo ?: DocInfo()

    val currentIndex: PageIndex? get() = panel.currentIndex

    val firstParagraphIndexInScreen: Int get() = panel.firstParagraphIndexInScreen

    fun turnNextPage() = panel.turnNextPage(false)

    fun turnPrePage() = panel.turnPrePage(false)

    fun goToParagraph(number: Int) = panel.goToParagraph(number)

    fun gotoPercent(percent: Int) = docManager.gotoPercent(percent)

    fun getContentPageCount(fid: String): Int = docManager.getPageCount(fid)

    fun addEndBlock(fid: String, block: Block) = docManager.addEndBlock(fid, block)

    fun removeEndBlock(fid: String) = docManager.removeEndBlock(fid)

    fun removeExtBlock(fid: String, blockId: String) = docManager.removeExtBlock(fid, blockId)

    fun getTextSectionList(fid: String): List<TextSection>? = docManager.getTextSections(fid)

    fun getTextSection(fid: String, charIndex: Int): TextSection? = docManager.getTextSection(fid, charIndex)

    fun syncTextSection(fid: String, section: TextSection?) = docManager.syncTextSection2(fid, section)

    fun clearTextSection() = docManager.clearTextSection()

    fun enableTextSectionSync(enable: Boolean) = panel.enableTextSectionSync(enable)

    fun checkCurrentPageContainsTextSection(section: TextSection?): Boolean =
        panel.checkCurrentPageContainsTextSection(section)

    /** Shows the loaded documents in the panel of the AnimType now set. */
    fun resetAnimType() {
        // Nothing is rebuilt when the type is unchanged; the index is taken before the new panel
        // replaces the old one, so the reader stays on the same page.
        if (mAnimType == ReaderConfigs.animType) return
        val index = panel.currentIndex
        mAnimType = ReaderConfigs.animType
        createPanel()
        panel.setCurrentIndex(index)
    }

    fun resetColorStyle() {
        val style = ReaderConfigs.colorStyle
        panel.setColorStyle(style)
        // A colour change restyles the panel and documents without a new layout.
        docManager.applyStyle(style)
    }

    fun resetFontSize() {
        panel.setFontSize(ReaderConfigs.fontSize)
        // The font size changes how text is laid out, so every document is laid out again, as it
        // also is for a new layout style.
        docManager.reLoadAllDoc()
    }

    fun resetLayoutStyle() {
        panel.setLayoutStyle(ReaderConfigs.layoutStyle)
        docManager.reLoadAllDoc()
    }
}

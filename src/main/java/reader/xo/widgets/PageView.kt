/*
 * bind stores the bundle, finds or makes the block's view in the views map it was given, attaches
 * it under this view only when it is not already here, places it below the page's text and pushes
 * the current settings to it. onDraw then paints the page text through DocHelper.draw. Because the
 * map comes from the owner, a block view made for one PageView can be detached and moved to
 * another.
 */
package reader.xo.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout
import reader.xo.block.Block
import reader.xo.block.BlockView
import reader.xo.config.ReaderConfigs
import reader.xo.core.DocBundle
import reader.xo.core.DocHelper
import reader.xo.core.DocManager

/**
 * Shows one page: draws its lines and holds the view of its block, if it has one. Block views
 * come from the app's BlockViewProvider and are kept per block in views.
 */
@SuppressLint("ViewConstructor")
internal class PageView(
    context: Context,
    private val docManager: DocManager,
    private val views: HashMap<Block, BlockView>,
) : FrameLayout(context) {
    var bundle: DocBundle? = null
        private set

    init {
        // A FrameLayout skips onDraw by default, so without this the page text would never be
        // drawn.
        setWillNotDraw(false)
    }

    fun bind(bundle: DocBundle?) {
        this.bundle = bundle
        val block = bundle?.paragraph?.block
        // A view from createBlockView is stored only when it is non-null, so a block that got no
        // view is tried again on the next bind.
        val view = block?.let { views[it] ?: createBlockView(bundle, it)?.also { v -> views[it] = v } }
        // When the view is already our child nothing is re-added; otherwise the children are
        // cleared, so a page without a block never keeps a previous page's block view.
        if (view == null || view.parent !== this) {
            removeAllViews()
            if (view != null) {
                (view.parent as? android.view.ViewGroup)?.removeView(view)
                addView(view)
            }
        }
        if (view != null && block != null) {
            val page = bundle.paragraph
            // The block sits below the text, where DocHelper.draw ends its lines: bottomSpace 20
            // and contentHeight 600 give a top margin of 620; a page with no lines puts the block
            // at 0.
            val top = if (page.lineList.isEmpty()) 0f else page.bottomSpace + page.contentHeight
            view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, block.height).apply { topMargin = top.toInt() }
            view.setColorStyle(ReaderConfigs.colorStyle)
            view.setFontSize(ReaderConfigs.fontSize)
            view.setLayoutStyle(ReaderConfigs.layoutStyle)
            // The colour, font and layout settings are pushed before the data is bound.
            view.bindData(bundle.doc.fid, block)
        }
        invalidate()
    }

    private fun createBlockView(bundle: DocBundle, block: Block): BlockView? {
        val doc = bundle.doc
        return when {
            // An empty file gets the empty view; a page with text lines, or the page endBlockIndex
            // points to, gets the append view; any other block gets the ext view.
            doc.xoFile.isEmpty -> docManager.getEmptyView(block.viewType)
            bundle.paragraph.lineList.isNotEmpty() || doc.endBlockIndex?.let { doc.pageList.getOrNull(it.page) } === bundle.paragraph ->
                docManager.getAppendView(block.viewType)
            else -> docManager.getExtView(block.viewType)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val b = bundle ?: return
        canvas.save()
        // The text is shifted right by the left padding, matching the width XoReader gives
        // DocManager, which leaves out both side paddings.
        canvas.translate(ReaderConfigs.paddingLeft.toFloat(), 0f)
        // The offset is 0 because the view itself is already placed at the page's top.
        DocHelper.draw(canvas, b, width, height, 0f)
        canvas.restore()
    }
}

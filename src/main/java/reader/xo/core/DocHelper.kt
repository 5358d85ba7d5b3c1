package reader.xo.core

import android.graphics.Canvas
import android.graphics.Paint
import reader.xo.base.ReaderCallback
import reader.xo.base.XoFile
import reader.xo.config.ReaderConfigs
import reader.xo.plugin.PluginSelector
import reader.xo.plugin.StringTextPlugin

/**
 * Loads, lays out, measures and draws documents.
 */
object DocHelper {
    private val highlightPaint = Paint()

    /** Parses the file's text through its plugin and lays it out with the current settings. */
    @JvmStatic
    fun loadDoc(xoFile: XoFile, size: XoSize, callback: ReaderCallback?): Doc {
        val doc = Doc(xoFile, size)
        if (!xoFile.isEmpty) PluginSelector.instance.selectPlugin(xoFile)?.parseDocument(doc, callback)
        layout(doc, callback)
        return doc
    }

    /** The same document laid out anew, for another size or other settings. */
    @JvmStatic
    fun reLayoutDoc(doc: Doc, size: XoSize, callback: ReaderCallback?): Doc {
        val newDoc = Doc(doc.xoFile, size)
        newDoc.copyParagraphs(doc)
        layout(newDoc, callback)
        return newDoc
    }

    private fun layout(doc: Doc, callback: ReaderCallback?) {
        doc.layout(ReaderConfigs.fontSize, ReaderConfigs.colorStyle, ReaderConfigs.layoutStyle)
        if (callback != null && !doc.xoFile.isEmpty) {
            doc.insertExtBlocks { index, count -> callback.getExtBlock(doc.xoFile, index, count, doc.chars.size.toFloat()) }
        }
    }

    /** A document of the given text alone, with no callback. */
    @JvmStatic
    fun createDoc(text: String, size: XoSize): Doc {
        val doc = Doc(XoFile(text.hashCode().toString()), size)
        StringTextPlugin().parseText(doc, text)
        doc.layout(ReaderConfigs.fontSize, ReaderConfigs.colorStyle, ReaderConfigs.layoutStyle)
        return doc
    }

    /**
     * Places the pages of the docs one below the other: each page's topSpace becomes its start
     * and its totalHeight its end. Returns the height of them all.
     */
    @JvmStatic
    fun totalLength(docList: List<Doc>): Float {
        var y = 0f
        for (doc in docList) {
            for (page in doc.pageList) {
                page.topSpace = 0f
                val extent = page.totalHeight
                page.topSpace = y
                y += extent
            }
        }
        return y
    }

    /** Draws the page's lines with their top at offsetY, the selected section highlighted. */
    @JvmStatic
    fun draw(canvas: Canvas, bundle: DocBundle, width: Int, height: Int, offsetY: Float) {
        val section = bundle.doc.getTextSection()
        highlightPaint.color = ReaderConfigs.highLightColor
        var y = offsetY + bundle.page.bottomSpace
        for (line in bundle.page.lineList) {
            val top = y + line.topSpace
            for (c in line.charList) {
                val style = c.style ?: continue
                if (section != null && section.contains(c.charIndex)) {
                    canvas.drawRect(c.x, top, c.x + c.width, top + line.contentHeight, highlightPaint)
                }
                if (c.charType == 2 || c.charType == 3) continue
                canvas.drawText(c.chars, 0, c.chars.size, c.x, top - style.paint.fontMetrics.ascent, style.paint)
            }
            y += line.totalHeight
        }
    }
}

package reader.xo.core

import android.graphics.Paint
import reader.xo.base.TextSection
import reader.xo.base.XoFile
import reader.xo.block.Block
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle

/**
 * A document laid out for one view size: its paragraphs of chars, broken into lines and the lines
 * into pages (pageList). A page is an XoParagraph whose lines are the text shown on it and whose
 * block, if any, is a view shown below that text or as the whole page.
 */
class Doc(val xoFile: XoFile, val size: XoSize) {
    val fid: String get() = xoFile.fid
    val height: Int get() = size.height

    private class Paragraph(val style: ParagraphStyle, val chars: ArrayList<XoChar>)

    private val paragraphs = ArrayList<Paragraph>()
    val chars = ArrayList<XoChar>()
    val pageList = ArrayList<XoParagraph>()
    val textSections = ArrayList<TextSection>()
    var isLoaded = false
        private set
    var endBlockIndex: PageIndex? = null
        private set
    private var endBlock: Block? = null
    private var textSection: TextSection? = null
    private val bodyStyle = TextStyle(false, true, Paint())
    private val titleStyle = TextStyle(true, false, Paint())

    /** Pages that show text. */
    val contentPages: List<XoParagraph> get() = pageList.filter { it.lineList.isNotEmpty() }

    fun addParagraph(style: ParagraphStyle, list: ArrayList<XoChar>) {
        val start = chars.size
        list.forEachIndexed { i, c -> c.charIndex = start + i }
        chars.addAll(list)
        paragraphs.add(Paragraph(style, list))
    }

    /** Takes the parsed paragraphs of another doc of the same file, to lay them out anew. */
    fun copyParagraphs(other: Doc) {
        paragraphs.addAll(other.paragraphs)
        chars.addAll(other.chars)
        other.endBlock?.let { endBlock = it }
    }

    fun isEmpty(): Boolean = pageList.isEmpty()

    fun getPage(index: Int): XoParagraph? = pageList.getOrNull(index)

    fun paragraphAt(page: Int): XoParagraph? = pageList.getOrNull(page)

    /** Breaks the paragraphs into lines and the lines into pages of the view's height. */
    fun layout(fontSize: Int, colorStyle: ColorStyle, layoutStyle: LayoutStyle) {
        pageList.clear()
        textSections.clear()
        endBlockIndex = null
        bodyStyle.applyStyle(fontSize, colorStyle, layoutStyle)
        titleStyle.applyStyle(fontSize, colorStyle, layoutStyle)
        if (xoFile.isEmpty) {
            pageList.add(XoParagraph(fid, 0).apply { block = Block(fid, xoFile.type, size.height, xoFile.tag) })
            isLoaded = true
            return
        }
        val lines = ArrayList<XoLine>()
        paragraphs.forEachIndexed { index, paragraph ->
            // A paragraph of only spaces and line ends shows no line.
            if (paragraph.style.isParagraphStart || paragraph.chars.isEmpty()) return@forEachIndexed
            val style = if (paragraph.style.index > 0) titleStyle else bodyStyle
            paragraph.chars.forEach { it.measure(style) }
            lines.addAll(breakLines(index, paragraph.chars, style))
            textSections.add(
                TextSection(fid, index, paragraph.chars.first().charIndex, paragraph.chars.last().charIndex,
                    paragraph.chars.filter { !it.isLineEnd }.joinToString("") { String(it.chars) }.trim())
            )
        }
        var page = XoParagraph(fid, 0)
        var y = 0f
        for (line in lines) {
            if (page.lineList.isNotEmpty() && y + line.topSpace + line.contentHeight > size.height) {
                page.contentHeight = y
                pageList.add(page)
                page = XoParagraph(fid, pageList.size)
                y = 0f
            }
            page.lineList.add(line)
            y += line.totalHeight
        }
        page.contentHeight = y
        pageList.add(page)
        endBlock?.let { addEndBlock(it) }
        isLoaded = true
    }

    private fun breakLines(paragraphIndex: Int, list: ArrayList<XoChar>, style: TextStyle): List<XoLine> {
        val result = ArrayList<XoLine>()
        var line = newLine(paragraphIndex, true, style)
        var k = 0
        while (k < list.size) {
            val c = list[k]
            if (line.hasChars() && c.getWidth() > 0f && line.contentWidth + c.getWidth() > size.width - line.leftSpace) {
                val popped = ArrayList<XoChar>()
                // A line may only end before a breakable char: the word the char belongs to moves down.
                if (!c.isBreakable) line.popTrailingChars(popped)
                line.layoutChars(style, size.width, 0, false)
                result.add(line)
                line = newLine(paragraphIndex, false, style)
                line.addChars(popped)
                if (popped.isNotEmpty()) continue
            }
            line.addChar(c)
            k++
        }
        line.setLastLineInParagraph(true)
        line.layoutChars(style, size.width, 0, false)
        result.add(line)
        return result
    }

    private fun newLine(paragraphIndex: Int, first: Boolean, style: TextStyle) =
        XoLine(paragraphIndex, first, 0f, 0f).apply { applyStyle(style) }

    /** Puts ext blocks (pages between text pages) where the callback asks for them. */
    fun insertExtBlocks(provider: (contentIndex: Int, contentCount: Int) -> Block?) {
        val content = contentPages
        if (content.isEmpty()) return
        val list = ArrayList<XoParagraph>()
        var contentIndex = 0
        for (page in pageList) {
            list.add(page)
            if (page.lineList.isNotEmpty()) {
                provider(contentIndex, content.size)?.let { list.add(XoParagraph(fid, 0).apply { block = it }) }
                contentIndex++
            }
        }
        pageList.clear()
        pageList.addAll(list)
    }

    /**
     * Adds the block after the text: below the last line when it fits there, else on a page of its
     * own after the last text page. Returns the page it stands on.
     */
    fun addEndBlock(block: Block): PageIndex? {
        removeEndBlock()
        endBlock = block
        val last = pageList.indexOfLast { it.lineList.isNotEmpty() }
        if (last < 0) return null
        val page = pageList[last]
        endBlockIndex = if (height - page.bottomSpace - page.contentHeight >= block.height) {
            page.block = block
            PageIndex(fid, last)
        } else {
            pageList.add(last + 1, XoParagraph(fid, 0).apply { this.block = block })
            PageIndex(fid, last + 1)
        }
        return endBlockIndex
    }

    /** Takes the end block out, with the page of its own if it had one. Returns the page it stood on. */
    fun removeEndBlock(): PageIndex? {
        val old = endBlockIndex ?: return null
        val page = pageList.getOrNull(old.page)
        if (page != null && page.lineList.isEmpty()) pageList.removeAt(old.page) else page?.block = null
        endBlock = null
        endBlockIndex = null
        return old
    }

    fun findBlock(blockId: String): PageIndex? {
        val index = pageList.indexOfFirst { it.block?.id == blockId }
        return if (index < 0) null else PageIndex(fid, index)
    }

    /** The first char shown at the page's offset; a page without text takes the last char before it. */
    fun charIndexOf(pageIndex: PageIndex): Int {
        for (i in pageIndex.page downTo 0) {
            val page = pageList.getOrNull(i) ?: continue
            if (page.lineList.isNotEmpty()) {
                return if (i == pageIndex.page) page.getCharIndexAt(pageIndex.offset) else page.endIndex
            }
        }
        return 0
    }

    /** The page whose text holds the char; a char past the end gives the last text page. */
    fun pageIndexOfChar(pos: Int): PageIndex {
        var lastContent = 0
        pageList.forEachIndexed { i, page ->
            if (page.lineList.isNotEmpty()) {
                if (page.endIndex >= pos) return PageIndex(fid, i)
                lastContent = i
            }
        }
        return PageIndex(fid, lastContent)
    }

    fun getPageIndexOfParagraph(paragraphIndex: Int): PageIndex {
        val index = pageList.indexOfFirst { it.hasParagraphIndex(paragraphIndex) }
        return PageIndex(fid, if (index < 0) 0 else index)
    }

    fun setTextSection(section: TextSection?) {
        textSection = section
    }

    fun getTextSection(): TextSection? = textSection

    fun textSectionAt(charIndex: Int): TextSection? = textSections.find { it.contains(charIndex) }

    fun applyStyle(style: ColorStyle) {
        bodyStyle.paint.color = style.textColor
        titleStyle.paint.color = style.textColor
    }
}

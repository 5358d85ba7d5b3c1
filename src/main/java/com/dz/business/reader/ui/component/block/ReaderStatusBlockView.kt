/*
 * Shows the reader's top status line by placing a ReaderTopStatusComp inside a status block view.
 * It forwards the book name, the chapter name and colour changes to that comp.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import reader.xo.base.DocInfo
import reader.xo.block.StatusBlockView
import reader.xo.config.ColorStyle

class ReaderStatusBlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): StatusBlockView(context,attrs) {
    private var topStatusComp: ReaderTopStatusComp? = null
    /**
     * The comp is detached from any earlier parent before it is added. Until a comp is set, status
     * and colour calls have no effect.
     */
    fun setTopStatusComp(comp: ReaderTopStatusComp) {
        topStatusComp = comp
        if (comp.parent != null) {
            (comp.parent as ViewGroup).removeView(comp)
        }
        addView(comp)
    }
    /**
     * Replaces the base behaviour without calling super; only the book and chapter names from info
     * reach the comp.
     */
    override fun setStatusInfo(info: DocInfo, isSelected: Boolean) {
        topStatusComp?.setBookName(info.bookName)
        topStatusComp?.setChapterName(info.chapterName)
    }

    override fun setColorStyle(style: ColorStyle) {
        topStatusComp?.setColorStyle()
    }
}

package reader.xo.widgets

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import reader.xo.base.DocInfo
import reader.xo.block.StatusBlockView
import reader.xo.config.ColorStyle
import reader.xo.config.ReaderConfigs

/** The reader's own status bar, used when the app gives none: one line of text. */
abstract class TextStatusView(context: Context) : StatusBlockView(context) {
    protected val textView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, ReaderConfigs.statusFontSize.toFloat())
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setColorStyle(style: ColorStyle) {
        textView.setTextColor(style.statusColor)
    }
}

/** Shows the chapter's name. */
class TopStatusView(context: Context) : TextStatusView(context) {
    override fun setStatusInfo(info: DocInfo, isSelected: Boolean) {
        textView.text = info.chapterName
    }
}

/** Shows the page number within the chapter. */
class BottomStatusView(context: Context) : TextStatusView(context) {
    override fun setStatusInfo(info: DocInfo, isSelected: Boolean) {
        textView.text = if (info.pageCount > 0) "${info.pageIndex + 1}/${info.pageCount}" else ""
    }
}

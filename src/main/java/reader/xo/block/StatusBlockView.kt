package reader.xo.block

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import reader.xo.base.DocInfo
import reader.xo.config.ColorStyle

/**
 * A status bar above or below the text, told of the page shown and of the colours.
 */
abstract class StatusBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    abstract fun setStatusInfo(info: DocInfo, isSelected: Boolean)

    abstract fun setColorStyle(style: ColorStyle)
}

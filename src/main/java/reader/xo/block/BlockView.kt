package reader.xo.block

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle

/**
 * Base of the block views: keeps the block it shows and follows the reader's style changes.
 */
abstract class BlockView(context: Context, val viewType: Int, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    var fid: String? = null
        private set
    var block: Block? = null
        private set

    open fun bindData(fid: String, block: Block) {
        this.fid = fid
        this.block = block
    }

    open fun setColorStyle(colorStyle: ColorStyle) {}

    open fun setFontSize(size: Int) {}

    open fun setLayoutStyle(layoutStyle: LayoutStyle) {}
}

/** A whole page that shows only a block (book end, order page). */
open class EmptyBlockView(context: Context, viewType: Int, attrs: AttributeSet? = null) :
    BlockView(context, viewType, attrs)

/** A page inserted between two text pages. */
open class ExtBlockView(context: Context, viewType: Int, attrs: AttributeSet? = null) :
    BlockView(context, viewType, attrs)

/** The space after a chapter's last line. */
open class AppendBlockView(context: Context, viewType: Int, attrs: AttributeSet? = null) :
    BlockView(context, viewType, attrs)

/*
 * Shows a book cover with a fixed vertical gradient laid over it.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.image.load
import com.dz.business.bookdetail.R
import com.dz.foundation.ui.widget.DzImageView

/** The top of the detail page: the book's cover, fading into the page's background. */
class BookDetailTopBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DzImageView(context, attrs, defStyleAttr) {

    fun setGradualChangeBg(coverUrl: String?) {
        load(coverUrl, R.drawable.bbase_bg_default_book)
        // The foreground runs from translucent black at the top to the page colour at the bottom,
        // so the cover darkens above and blends into the page below.
        foreground = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x66000000, context.getColor(R.color.common_FFF8F8F8))
        )
    }
}

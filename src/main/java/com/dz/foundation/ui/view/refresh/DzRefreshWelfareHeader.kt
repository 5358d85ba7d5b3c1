package com.dz.foundation.ui.view.refresh

import android.content.Context
import android.util.AttributeSet

/** The welfare page's pull-to-refresh header: the default header on the page's warm background. */
class DzRefreshWelfareHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DzRefreshHeader(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(0xFFFFF3E8.toInt())
    }
}

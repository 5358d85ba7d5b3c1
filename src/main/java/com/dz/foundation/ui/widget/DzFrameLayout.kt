package com.dz.foundation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The project's base FrameLayout: components and list cells extend it. */
open class DzFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

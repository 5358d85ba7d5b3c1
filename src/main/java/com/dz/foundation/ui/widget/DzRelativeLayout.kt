package com.dz.foundation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The project's base RelativeLayout: layouts and components use it in place of the plain widget. */
open class DzRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)

package com.dz.foundation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The project's base LinearLayout: layouts and components use it in place of the plain widget. */
open class DzLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)

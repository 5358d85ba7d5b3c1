package com.dz.foundation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The project's base View: layouts and components use it in place of the plain widget. */
open class DzView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)

package com.dz.foundation.ui.view.refresh

import android.content.Context
import android.util.AttributeSet

/** The personal tab's pull-to-refresh header: the default header's arrow, spinner and status text. */
class DzRefreshPersonalHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DzRefreshHeader(context, attrs, defStyleAttr)

package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes

/** A coin consume record (the book, when, how many coins and chapters), bound as an obtain record is. */
class KdConsumeRecordsComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : KdObtainRecordsItemComp(context, attrs, defStyleAttr)

package app.core.foundation.base.ext

import app.device.DimensionUtils

/** dp to px, as the order page's shapes take their radius. */
fun Int.dpToPxFromInt(): Float = DimensionUtils.dpToPxFromInt(this)

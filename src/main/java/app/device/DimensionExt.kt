package app.device

/** dp to px on the current display, as extensions: `16.dpToPxInt()`, `20f.dpToPx()`, `8f.dp`. */
fun Number.dpToPx(): Float = DimensionUtils.dpToPx(toFloat())

fun Number.dpToPxInt(): Int = dpToPx().toInt()

val Number.dp: Float
    get() = dpToPx()

fun dpToPx(dp: Float): Float = DimensionUtils.dpToPx(dp)

fun dpToPxInt(dp: Int): Int = DimensionUtils.dpToPxInt(dp)

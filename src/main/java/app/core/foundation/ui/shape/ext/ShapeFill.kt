package app.core.foundation.ui.shape.ext

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

private fun roundRect(color: Int, radii: FloatArray) = GradientDrawable().apply {
    setColor(color)
    cornerRadii = radii
}

/**
 * Rounded background filled with [color] and outlined [width] wide in [strokeColor]; corners not
 * given take [topLeft]. With a [pressBgColor] the view shows that colour, at [pressAlpha] (0 to 1)
 * opacity, while pressed.
 */
fun View.shapeFilll(
    topLeft: Float = 0f,
    topRight: Float = topLeft,
    bottomRight: Float = topLeft,
    bottomLeft: Float = topLeft,
    color: Int = 0,
    width: Float = 0f,
    strokeColor: Int = 0,
    pressBgColor: Int = 0,
    pressAlpha: Int = 1
) {
    val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    val normal = roundRect(color, radii)
    if (width > 0) normal.setStroke(width.toInt().coerceAtLeast(1), strokeColor)
    background = if (pressBgColor == 0) normal else StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), roundRect(pressBgColor, radii).also {
            it.alpha = (pressAlpha.coerceIn(0, 1) * 255)
        })
        addState(intArrayOf(), normal)
    }
}

package app.ui.view.shape

import android.view.View
import app.ui.shape.setShapeBackground

/**
 * Rounded background for a view: a solid [bgColor] or, with [gradientOrientation] 0 (left to
 * right) or 1 (top to bottom), a gradient, and an optional outline. Corner radii given one by one
 * win over [radius]; the gradient colours may be given under either name.
 */
fun View.applyShape(
    bgColor: Int = 0,
    radius: Float = 0f,
    leftTopRadius: Float = radius,
    topRightRadius: Float = radius,
    bottomRightRadius: Float = radius,
    bottomLeftRadius: Float = radius,
    gradientOrientation: Int = -1,
    gradientStartColor: Int = 0,
    gradientEndColor: Int = 0,
    strokeWidth: Float = 0f,
    strokeColor: Int = 0,
    bgGradientStartColor: Int = gradientStartColor,
    bgGradientEndColor: Int = gradientEndColor
) = setShapeBackground(
    bgColor, radius, leftTopRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
    gradientOrientation, bgGradientStartColor, bgGradientEndColor, strokeWidth, strokeColor
)

/** [applyShape] for callers that name the view as the first argument. */
object ShapeBuilder {
    @JvmStatic
    @JvmOverloads
    fun applyShape(
        view: View,
        bgColor: Int = 0,
        radius: Float = 0f,
        leftTopRadius: Float = radius,
        topRightRadius: Float = radius,
        bottomRightRadius: Float = radius,
        bottomLeftRadius: Float = radius
    ) = view.applyShape(bgColor, radius, leftTopRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

    @JvmStatic
    @JvmOverloads
    fun setShapeBackground(view: View, bgColor: Int, radius: Float = 0f) = view.applyShape(bgColor, radius)
}

package app.ui.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.dz.foundation.ui.R

/**
 * Lets a view take a shape background from its XML: `dz_solidColor` and `dz_radius`
 * (see the DzShape styleable). Views that set neither keep their own background.
 */
interface ShapeViewDelegate {
    fun initBackground(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = this as? View ?: return
        val array = context.obtainStyledAttributes(attrs, R.styleable.DzShape, defStyleAttr, 0)
        if (array.hasValue(R.styleable.DzShape_dz_solidColor) || array.hasValue(R.styleable.DzShape_dz_radius)) {
            view.setShapeBackground(
                array.getColor(R.styleable.DzShape_dz_solidColor, 0),
                array.getDimension(R.styleable.DzShape_dz_radius, 0f)
            )
        }
        array.recycle()
    }

    /** The same shape background for callers that pass every part in order; a corner of 0 takes [radius], and no gradient without colours. */
    object ShapeBuilder {
        fun setShapeBackground(
            view: View, solidColor: Int, radius: Float, leftTopRadius: Float, topRightRadius: Float,
            bottomRightRadius: Float, bottomLeftRadius: Float, strokeWidth: Float, strokeColor: Int,
            gradientStartColor: Int, gradientEndColor: Int, gradientOrientation: Int,
        ) {
            fun corner(r: Float) = if (r > 0f) r else radius
            view.setShapeBackground(
                solidColor, radius, corner(leftTopRadius), corner(topRightRadius), corner(bottomRightRadius), corner(bottomLeftRadius),
                if (gradientStartColor == 0 && gradientEndColor == 0) -1 else gradientOrientation,
                gradientStartColor, gradientEndColor, strokeWidth, strokeColor
            )
        }

        /** [setShapeBackground] for Java callers that pass every part and a (here unused) defaults mask. */
        @JvmStatic
        fun apply(
            view: View, solidColor: Int, radius: Float, leftTopRadius: Float, topRightRadius: Float,
            bottomRightRadius: Float, bottomLeftRadius: Float, strokeWidth: Float, strokeColor: Int,
            gradientStartColor: Int, gradientEndColor: Int, gradientOrientation: Int, mask: Int, marker: Any?,
        ) = setShapeBackground(
            view, solidColor, radius, leftTopRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
            strokeWidth, strokeColor, gradientStartColor, gradientEndColor, gradientOrientation
        )
    }
}

/**
 * Sets a rounded, optionally gradient and stroked, background. Corner radii given one by one win
 * over [radius]; [gradientOrientation] 0 runs left to right, 1 top to bottom.
 */
/** The turn-page menu's form: rounded corners and a stroke. */
fun View.setShapeBackground(cornersRadius: Int, strokeDashWidth: Float, strokeDashColor: Int) =
    setShapeBackground(radius = cornersRadius.toFloat(), strokeWidth = strokeDashWidth, strokeColor = strokeDashColor)

fun View.setShapeBackground(
    solidColor: Int = 0,
    radius: Float = 0f,
    leftTopRadius: Float = radius,
    topRightRadius: Float = radius,
    bottomRightRadius: Float = radius,
    bottomLeftRadius: Float = radius,
    gradientOrientation: Int = -1,
    gradientStartColor: Int = 0,
    gradientEndColor: Int = 0,
    strokeWidth: Float = 0f,
    strokeColor: Int = 0
) {
    val drawable = GradientDrawable()
    if (gradientOrientation >= 0) {
        drawable.orientation = if (gradientOrientation == 0) GradientDrawable.Orientation.LEFT_RIGHT
        else GradientDrawable.Orientation.TOP_BOTTOM
        drawable.colors = intArrayOf(gradientStartColor, gradientEndColor)
    } else {
        drawable.setColor(solidColor)
    }
    drawable.cornerRadii = floatArrayOf(
        leftTopRadius, leftTopRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
    )
    if (strokeWidth > 0) drawable.setStroke(strokeWidth.toInt(), strokeColor)
    background = drawable
}

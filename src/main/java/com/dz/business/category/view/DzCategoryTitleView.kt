/*
 * Renders a single-line, centered tab title that swaps between two looks when a tab bar marks it
 * selected or deselected. It also reports where its text sits inside the view. onSelected and
 * onDeselected each set both the rounded background and the text color. onEnter and onLeave do
 * nothing, so swipe progress between tabs never changes the look. The four content getters work
 * out the text's edges from the view's size and the paint's measurements, not from the laid-out
 * text lines.
 */
package com.dz.business.category.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.device.DimensionUtils
import app.ui.shape.setShapeBackground
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView as TitleTabView
import com.dz.business.category.R
import com.dz.foundation.ui.widget.DzTextView

class DzCategoryTitleView : DzTextView, TitleTabView {

    constructor(context: Context) : super(context, null)

    /**
     * Gives 15dp of horizontal padding on each side and no vertical padding. A single line ending
     * in an ellipsis makes long titles truncate instead of wrapping.
     */
    init {
        gravity = Gravity.CENTER
        setPadding(
            DimensionUtils.dpToPxInt(15),
            0,
            DimensionUtils.dpToPxInt(15),
            0
        )
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Deselected look: a solid background color with a 6dp corner radius, plus the dimmer text
     * color. The run block only scopes the call, and this@DzCategoryTitleView is the view itself.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        run {
            this@DzCategoryTitleView.setShapeBackground(
                ContextCompat.getColor(context, R.color.common_5_000000_2E2E2E),
                DimensionUtils.dpToPx(6F)
            )
        }
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.common_60_000000_30_FFFFFF
            )
        )
    }

    override fun onEnter(index: Int, totalCount: Int, offset: Float, leftToRight: Boolean) {
    }

    /**
     * Selected look: the same 6dp radius with a two-color gradient, with gradientOrientation
     * passed through as given. Each state sets both background and text color, so whichever state
     * comes last fully replaces the other.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        run {
            this@DzCategoryTitleView.setShapeBackground(
                radius = DimensionUtils.dpToPx(6F),
                gradientOrientation = 1,
                gradientStartColor = ContextCompat.getColor(
                    context,
                    R.color.common_btn_FFFF9047
                ),
                gradientEndColor = ContextCompat.getColor(
                    context,
                    R.color.common_btn_FFFF6B35
                )
            )
        }
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.common_FFFFFFFF
            )
        )
    }

    override fun onLeave(index: Int, totalCount: Int, offset: Float, leftToRight: Boolean) {
    }

    /**
     * Takes the full font height (fontMetrics bottom minus top) and centers it on half the view
     * height, in the view's own coordinates. Example: height 40 and font height 20 give 20 + 10 =
     * 30. getContentTop gives 20 - 10 = 10.
     */
    override fun getContentBottom(): Int {
        val contentHeight: Float = paint.fontMetrics.run {
            bottom - top
        }
        return (height / 2 + contentHeight / 2).toInt()
    }

    /**
     * Returns the left edge of the text, centered in the view, in parent coordinates because it
     * adds left. Example: left 100, width 80, text width 40 give 100 + 40 - 20 = 120. Integer
     * division drops odd pixels.
     */
    override fun getContentLeft(): Int {

        var text: String

        // For multi-line titles the widest line decides the content bounds
        if (getText().toString().contains("\n")) {
            // Picks the line with the most characters, not the most pixels. The strict > keeps the
            // first line when two lines tie.
            val newArray = getText().toString().split(Regex("\\n")).toTypedArray()
            text = ""
            for (value in newArray) {
                if (value.length > text.length) {
                    text = value
                }
            }
        } else {
            text = this.text.toString()
        }

        val bounds = Rect()


        // getTextBounds measures the tight ink bounds of the chosen string with the current paint.
        paint.getTextBounds(text, 0, text.length, bounds)
        val textWidth = bounds.width()

        return left + width / 2 - textWidth / 2
    }

    /**
     * Mirror of getContentLeft with the same line choice. The same example gives 100 + 40 + 20 =
     * 160.
     */
    override fun getContentRight(): Int {

        var text: String

        // For multi-line titles the widest line decides the content bounds
        if (getText().toString().contains("\n")) {
            val newArray = getText().toString().split(Regex("\\n")).toTypedArray()
            text = ""
            for (value in newArray) {
                if (value.length > text.length) {
                    text = value
                }
            }
        } else {
            text = this.text.toString()
        }

        val bounds = Rect()

        paint.getTextBounds(text, 0, text.length, bounds)
        val textWidth = bounds.width()
        return left + width / 2 + textWidth / 2
    }

    override fun getContentTop(): Int {
        val contentHeight: Float = paint.fontMetrics.run {
            bottom - top
        }
        return (height / 2 - contentHeight / 2).toInt()
    }

}

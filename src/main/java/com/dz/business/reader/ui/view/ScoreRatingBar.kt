/*
 * Measures a row of five 24 dp stars with 8 dp gaps inside the padding, and draws each star with
 * the fill drawable or the empty one depending on the current rating; a star whose drawable is not
 * set is skipped. When clickable, each down, move and up event turns the finger's x into a star
 * number from 1 to 5. The rating is only set and the listener only called when that number
 * changes, and an up event also performs a click. setmClickable(false) makes the bar ignore
 * touches, while setStar still works.
 */
package com.dz.business.reader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.device.DimensionUtils
import kotlin.math.ceil

/**
 * Five stars in a row for the chapter end's score: [setStar] fills whole stars from the left, a tap
 * or a drag (while clickable) picks the star under the finger and tells the listener.
 */
class ScoreRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    fun interface OnRatingChangeListener {
        fun onRatingChange(rating: Float)
    }

    private val starCount = 5
    private val starSize = DimensionUtils.dpToPxInt(24)
    private val starGap = DimensionUtils.dpToPxInt(8)
    private var rating = 0f
    private var clickable = true
    private var emptyDrawable: Drawable? = null
    private var fillDrawable: Drawable? = null
    private var listener: OnRatingChangeListener? = null

    fun setStar(star: Float) {
        // Out-of-range values clamp to 0..5. A fractional rating such as 2.5 fills three stars,
        // since onDraw fills every star index below the rating.
        rating = star.coerceIn(0f, starCount.toFloat())
        invalidate()
    }

    fun setmClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    fun setStarEmptyDrawable(drawable: Drawable?) {
        emptyDrawable = drawable
        invalidate()
    }

    fun setStarFillDrawable(drawable: Drawable?) {
        fillDrawable = drawable
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Five stars and four gaps: 5 × 24 + 4 × 8 = 152 dp plus the horizontal padding, which the
        // parent's measure spec may still limit.
        val width = paddingLeft + paddingRight + starCount * starSize + (starCount - 1) * starGap
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + starSize, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until starCount) {
            // Star i is filled when i < rating, so a rating of 3 fills indexes 0, 1 and 2.
            val drawable = (if (i < rating) fillDrawable else emptyDrawable) ?: continue
            val left = paddingLeft + i * (starSize + starGap)
            drawable.setBounds(left, paddingTop, left + starSize, paddingTop + starSize)
            drawable.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!clickable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // One star plus its gap is 32 dp wide. A finger 40 dp right of the padding gives
                // 40 / 32 = 1.25, which rounds up to star 2. A touch on or left of the padding
                // gives 0 or less and clamps to 1, so a touch can never set the rating to 0.
                val star = ceil((event.x - paddingLeft) / (starSize + starGap)).coerceIn(1.0f, starCount.toFloat())
                // A drag that stays over one star notifies the listener once, not on every move.
                if (star != rating) {
                    setStar(star)
                    listener?.onRatingChange(star)
                }
                // The click goes with the up event, and true is returned so the rest of the
                // gesture keeps arriving.
                if (event.action == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}

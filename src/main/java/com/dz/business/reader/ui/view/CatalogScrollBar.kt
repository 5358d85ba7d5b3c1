/*
 * Draws a thumb near the right edge whose height in the view follows how far the attached
 * RecyclerView is scrolled, and lets a touch that starts in the right-hand strip drag the list to
 * the item at the same fraction of the height. Nothing is drawn or handled until setRecyclerView
 * is called; from then on every list scroll only invalidates, and onDraw works the thumb position
 * out again from the list. The dragging flag carries one gesture from its down event to its up or
 * cancel event, and the stop listener runs only when a drag ends.
 */
package com.dz.business.reader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.DimensionUtils

/**
 * The catalog's fast scroll bar: a thumb at the right edge that follows the list's scroll, and a
 * drag on it (a touch within its strip) moves the list; the stop listener runs when the drag ends.
 */
class CatalogScrollBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Width of the touch strip at the right edge; a down event left of it is refused, and the drag
     * never starts.
     */
    private val stripWidth = DimensionUtils.dpToPxInt(24)
    private val thumbWidth = DimensionUtils.dpToPxInt(4).toFloat()
    /**
     * The thumb's top runs from 0 to the view height minus this height, so the whole thumb stays
     * inside the view.
     */
    private val thumbHeight = DimensionUtils.dpToPxInt(48).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recyclerView: RecyclerView? = null
    private var stopScrollListener: (() -> Unit)? = null
    private var dragging = false

    init {
        // Gives the paint its day colour before the first draw.
        setBarIsNightStyle(false)
    }

    fun setRecyclerView(rv: RecyclerView) {
        recyclerView = rv
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                invalidate()
            }
        })
    }

    fun setStopScrollListener(listener: () -> Unit) {
        stopScrollListener = listener
    }

    fun setBarIsNightStyle(night: Boolean) {
        // Translucent white at night and translucent black by day; the new colour shows on the
        // redraw asked for below.
        paint.color = if (night) Color.parseColor("#66FFFFFF") else Color.parseColor("#66000000")
        invalidate()
    }

    /** How far the list is scrolled, 0 at the top to 1 at the end. */
    private fun progress(): Float {
        val rv = recyclerView ?: return 0f
        // The scroll distance the list can cover. For example, a content range of 5000 px with
        // 1000 px visible and an offset of 2000 px gives 2000 / 4000 = 0.5; a list that fits on
        // screen gives 0.
        val range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent()
        return if (range <= 0) 0f else (rv.computeVerticalScrollOffset().toFloat() / range).coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        val rv = recyclerView ?: return
        // No thumb when all the content fits on screen.
        if (rv.computeVerticalScrollRange() <= rv.computeVerticalScrollExtent()) return
        // For example, an 800 px view with a 144 px thumb at progress 0.5 puts the thumb's top at
        // 0.5 × 656 = 328 px.
        val top = progress() * (height - thumbHeight)
        // The thumb's right edge sits 4 dp in from the view's right edge.
        val right = width - DimensionUtils.dpToPxInt(4).toFloat()
        canvas.drawRoundRect(RectF(right - thumbWidth, top, right, top + thumbHeight), thumbWidth, thumbWidth, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rv = recyclerView ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on a down event gives up the gesture, so the later events of
                // that touch do not come to this view.
                if (event.x < width - stripWidth) return false
                dragging = true
                scrollTo(rv, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (dragging) scrollTo(rv, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                stopScrollListener?.invoke()
            }
        }
        // Events are kept while a drag is running, and an up event is always reported as handled.
        return dragging || event.action == MotionEvent.ACTION_UP
    }

    private fun scrollTo(rv: RecyclerView, y: Float) {
        val count = rv.adapter?.itemCount ?: return
        if (count == 0) return
        // Maps the touch height onto the items. For example, with a height of 1000 px and 101
        // items, y = 250 gives 0.25 × 100 = item 25. A height of 0 is treated as 1 so the division
        // cannot fail, and a finger above or below the view clamps to the first or last item.
        val position = ((y / height.coerceAtLeast(1)) * (count - 1)).toInt().coerceIn(0, count - 1)
        (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: rv.scrollToPosition(position)
        invalidate()
    }
}

/*
 * A text view that, once given a start point, places itself there and plays one 600 ms animation:
 * it grows and brightens from 0.6 to full scale and opacity, holds, and shrinks and fades back to
 * 0.6 while drifting, then removes itself from its parent. setStartPosition must be called before
 * playPushAnimation, which otherwise does nothing.
 */
package com.dz.business.reader.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.device.DimensionUtils
import app.device.Logger

/**
 * @Description: 推荐更多的动画view
 */
class PushMoreAnimView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Null until setStartPosition is called; playPushAnimation reads it afresh on each run.
     */
    private var startPosition: Point? = null

    fun setStartPosition(sPosition: Point) {
        startPosition = sPosition
    }

    fun playPushAnimation() {
        // Without a start point no animation plays, so the view is never removed and stays
        // attached.
        val point = startPosition ?: return
        this.x = point.x.toFloat()
        this.y = point.y.toFloat()
        Logger.logDebug("king_location","startAnimation X $x Y $y")
        // Four values give three keyframe segments at fractions 0, 1/3, 2/3 and 1: grow from 0.6
        // to 1.0, hold at 1.0, shrink back to 0.6.
        val alphaAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "scaleX",
            0.6f,
            1.0f,
            1.0f,
            0.6f
        )
        val typeAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "scaleY",
            0.6f,
            1.0f,
            1.0f,
            0.6f
        )
        val shareAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "alpha",
            0.6f,
            1.0f,
            1.0f,
            0.6f
        )
        // Given a single value, the animator starts from the current translationY and ends at the
        // y set above minus 36 dp in pixels.
        val translateYAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            y - DimensionUtils.dpToPxInt(36)
        )
        val translateXAnim: ObjectAnimator = ObjectAnimator.ofFloat(
            this,
            "translationX",
            x + DimensionUtils.dpToPxInt(25)
        )
        // Removal hangs on the scaleY animator alone; all five share one duration in the set, so
        // it ends together with the others.
        typeAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 动画结束后删除View
                (parent as ViewGroup).removeView(this@PushMoreAnimView)

            }
        })
        val animatorSet = AnimatorSet()
        // Set on the AnimatorSet, the interpolator and the 600 ms duration apply to every child
        // animator.
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(alphaAnim).with(typeAnim).with(shareAnim)
            .with(translateYAnim)
            .with(translateXAnim)
        animatorSet.duration = 600L
        animatorSet.start()

    }
}

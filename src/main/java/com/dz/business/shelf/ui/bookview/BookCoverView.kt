/*
 * Draws a closing-book animation: a background bitmap, with a cover bitmap that swings shut over
 * it, shrinks from full-view size down to a target location. closeBook checks its inputs and
 * stores the bitmaps. It also computes the start scales from the view size captured in
 * onSizeChanged, so layout must happen first, or the scales come out as 0. playAnimations then
 * runs two linear animators together that drive mCloseProgress and mRotateProgress from 1 to 0.
 * onDraw reads both fields on every frame. The rotation finishes at 390 ms, before the shrink ends
 * at 500 ms.
 */
package com.dz.business.shelf.ui.bookview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.device.Logger
import kotlin.math.max
import kotlin.math.min

class BookCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    /**
     * While true, onDraw draws nothing. It turns false only after both lateinit bitmaps are
     * assigned, so onDraw never reads them uninitialised.
     */
    private var mHidden = true

    /**
     * View关闭动画的完成度
     */
    private var mCloseProgress = 1.0f
    /**
     * 封面旋转动画完成度
     */
    private var mRotateProgress = 1.0f

    lateinit var mCoverBitmap: Bitmap

    lateinit var mBackgroundBitmap: Bitmap

    private var mStartX = 0f
    private var mStartY = 0f

    private var mScaleX = 0f
    private var mScaleY = 0f

    /**
     * view宽度
     */
    private var mViewWidth = 0
    /**
     * view高度
     */
    private var mViewHeight = 0
    /**
     * 封面高度的一半
     */
    private var mCoverHalfHeight = 0f

    private val mMatrix = Matrix()
    private var mBackgroundRect = Rect()

    /**
     * 翻转及绘制
     */
    private val mCamera = Camera()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = width
        mViewHeight = height
        isClickable = true
    }

    fun closeBook(
            coverBitmap: Bitmap?,
            backgroundBitmap: Bitmap?,
            coverWidth: Float?,
            coverHeight: Float?,
            endLocation: IntArray?
    )
    {
        Logger.i(
                "closeBookAnimation", "coverBitmap ${coverBitmap == null}, bgBitmap ${backgroundBitmap == null}" +
                    ",mCoverWidth ${coverWidth == null},mCoverHeight ${coverHeight == null},endLocation = ${endLocation}"
        )

        // If any input is missing, the view hides and keeps mHidden true, so no frame is drawn.
        if (coverBitmap == null || backgroundBitmap == null || coverWidth == null || coverHeight == null
                || endLocation == null) {
            mHidden = true
            visibility = GONE
            return
        }

        // A target x at or left of zero hides the view without starting any animation.
        if (endLocation[0] <= 0) {
            visibility = GONE
            return
        }

        mHidden = false
        mCoverBitmap = coverBitmap
        mBackgroundBitmap = backgroundBitmap
        mStartX = endLocation[0].toFloat()
        mStartY = endLocation[1].toFloat()
        // Both scales stretch the cover to fill the view at progress 1. For example, a 1080x1920
        // view and a 180x240 cover give mScaleX = 1080/180 = 6 and mScaleY = 1920/240 = 8. Using
        // min and max maps the shorter view side onto the cover width.
        mScaleX = min(mViewWidth, mViewHeight).toFloat() / coverWidth
        mScaleY = max(mViewWidth, mViewHeight).toFloat() / coverHeight
        mCoverHalfHeight = coverHeight * 0.5f
        mBackgroundRect = Rect(0, 0, coverWidth.toInt(), coverHeight.toInt())

        // 展开
        visibility = VISIBLE
        invalidate()

        playAnimations()
    }

    private fun playAnimations() {
        if (mHidden) return
        // 关闭
        val closeAnimator = ValueAnimator.ofFloat(0f, 1f)
        closeAnimator.interpolator = LinearInterpolator()
        closeAnimator.duration = 500
        closeAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            mCloseProgress = 1f - value
            invalidate()
            // The linear animator ends at exactly 1, so its last frame makes progress exactly 0
            // and the view is removed.
            if (mCloseProgress == 0f) {
                visibility = GONE
            }
        }

        // 翻转
        val rotateAnimator = ValueAnimator.ofFloat(0f, 1f)
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.duration = 390
        rotateAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            mRotateProgress = 1f - value
            invalidate()
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(closeAnimator, rotateAnimator)
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (mHidden) {
            return
        }
        canvas.save()
        val closeProgress = mCloseProgress
        // At progress 1 the offset is 0 and the scale is mScaleX/mScaleY, so the cover fills the
        // view. At progress 0 the canvas sits at endLocation at scale 1, which is the cover's
        // natural size.
        canvas.translate(mStartX - mStartX * closeProgress, mStartY - mStartY * closeProgress)
        canvas.scale(1 + (mScaleX - 1) * closeProgress, 1 + (mScaleY - 1) * closeProgress)

        mCamera.save()
        // Moves the camera further back than Android's default of -8 inches, which reduces
        // perspective distortion during the 90-degree turn.
        mCamera.setLocation(0f, 0f, -20f)
        // At progress 1 the cover is turned -90 degrees and seen edge-on. At progress 0 it lies
        // flat over the background.
        mCamera.rotateY(-90 * mRotateProgress)
        mCamera.getMatrix(mMatrix)
        mCamera.restore()
        // Shifting by half the cover height before and after centres the perspective vertically on
        // the cover. The hinge stays at the left edge, x = 0.
        mMatrix.preTranslate(0f, -mCoverHalfHeight)
        mMatrix.postTranslate(0f, mCoverHalfHeight)

        canvas.drawBitmap(mBackgroundBitmap, null, mBackgroundRect, mPaint)
        canvas.drawBitmap(mCoverBitmap, mMatrix, mPaint)
        canvas.restore()
    }
}

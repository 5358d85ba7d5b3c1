/*
 * Shrinks the activity's content child so the input area stays above the soft keyboard. attachTo
 * must run first: it stores the first child of android.R.id.content and its FrameLayout params in
 * companion fields and adds a global-layout listener that calls resizeContent. Each layout pass
 * compares the visible window height with the usable height and sets the child's height to the
 * visible part when the keyboard is judged open. The state is static, so attaching another
 * activity replaces the stored view.
 */
package app.personal.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.device.ScreenUtils

/**
 * 解决键盘遮挡输入框问题
 */
class KeyboardAdjuster {
    companion object {
        private lateinit var mChildOfContent: View
        /**
         * Reset to 0 by attachTo so the first layout pass always resizes.
         */
        private var lastVisibleHeight = 0
        private lateinit var frameLayoutParams: FrameLayout.LayoutParams

        fun getVisibleHeight(): Int {
            val rect = Rect()
            mChildOfContent.getWindowVisibleDisplayFrame(rect)
            return rect.bottom - rect.top
        }

        fun attachTo(context: Activity) {
            lastVisibleHeight = 0
            val content = context.findViewById<FrameLayout>(android.R.id.content) as FrameLayout
            content.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            mChildOfContent = content.getChildAt(0)
            mChildOfContent.viewTreeObserver?.addOnGlobalLayoutListener {
                onGlobalLayout(context)
            }
            frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
        }


        private fun onGlobalLayout(context: Activity) {
            resizeContent(context)
        }

        fun resizeContent(context: Activity) {
            val visibleHeight = getVisibleHeight()
            // Unchanged height means nothing to do; this also stops the layout requested below
            // from causing another resize.
            if (visibleHeight == lastVisibleHeight) {
                return
            }
            if (context.hasWindowFocus()) {
                val rootView = mChildOfContent.rootView.height
                val statusHeight = ScreenUtils.getStatusBarHeight(context)
                // 虚拟按键高度
                val navigationHeight = ScreenUtils.hasNavigationBar(context)
                val heightDiff = (rootView - statusHeight - navigationHeight) - visibleHeight
                // Example: usable height 2000 and visible 1200 give a difference of 800, above
                // 500, so the height becomes 1200; visible 1900 gives 100, so the full 2000 is
                // kept.
                if (heightDiff > (rootView - statusHeight - navigationHeight) / 4) {
                    // 键盘弹出: 减去键盘高度 heightDiff
                    frameLayoutParams.height =
                        rootView - statusHeight - navigationHeight - heightDiff
                } else {
                    // 键盘收起
                    frameLayoutParams.height = rootView - statusHeight - navigationHeight
                }
                mChildOfContent.requestLayout()
                // Saved only after a resize, so a pass skipped without window focus is retried on
                // the next layout.
                lastVisibleHeight = visibleHeight
            }
        }
    }
}

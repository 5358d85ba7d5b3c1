/*
 * Ends the web loading bar's fade-out: when the animation finishes, the bar is hidden and made
 * opaque again.
 */
package com.dz.business.base.ui.component

import android.animation.Animator
import android.view.View

class LoadingBarAnimatorListener(val comp: WebViewComp) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        comp.mViewBinding.loadingBar.visibility = View.GONE
        // Without this reset, the next load would show an invisible bar.
        comp.mViewBinding.loadingBar.alpha =1f
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}

/*
 * Shows a view-based dialog inside the activity's decor view, where a DialogManager kept as a
 * decor-view tag tracks all open dialogs. showDialog wires the content and backdrop clicks,
 * registers this dialog with the manager (creating the manager for the first dialog), plays the
 * enter animation and fires the show listener. dismiss runs at most once: it plays the exit
 * animation, plus a parent fade when this is the only dialog, and countDismiss waits for the right
 * number of animation ends. Then finishDialog removes the dialog from the manager, finishes a
 * PBaseDialogActivity host and fires the dismiss listener. DialogSetting holds the flags that the
 * click and back handlers read each time they run.
 */
package com.dz.platform.common.base.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.device.Logger
import app.ui.util.ActivityUtil
import app.base.ui.dialog.DialogManager
import com.dz.foundation.base.module.AppModule
import com.dz.foundation.router.RouteIntent
import com.dz.platform.common.R
import com.dz.platform.common.base.bean.UIContainerProps
import com.dz.platform.common.base.ui.PBaseDialogActivity
import com.dz.platform.common.base.ui.component.PPageComponent

/**
 * A custom component is used to provide a complete Dialog experience
 */
abstract class PDialogComponent<VB : ViewDataBinding>(
    context: Context,
) :
    PPageComponent<VB>(context) {

    init {
        // Stores uiTag on the view under common_container_tag.
        setTag(R.id.common_container_tag, this.uiTag)
        Logger.debug("PDialogComponent", "constructor finish")
    }


    /**
     * Click handlers read these flags when a click happens, so changes made after showDialog still
     * take effect.
     */
    val dialogSetting = DialogSetting()

    class DialogSetting {
        var isOutsideTouchable = true
        var isCancelable = true
            private set
        var backgroundColor: Int =
            ContextCompat.getColor(AppModule.INSTANCE.application, R.color.common_75_000000_60_000000)

        // Sets both the outside-tap and cancel flags at once; the separate setters below change
        // only one.
        fun setDismissable(dismissable: Boolean) {
            isOutsideTouchable = dismissable
            isCancelable = dismissable
        }

        fun setCancelable(cancelable: Boolean) {
            isCancelable = cancelable
        }

        /** Whether a tap outside the content closes the dialog. */
        fun setCancelOutside(cancel: Boolean) {
            isOutsideTouchable = cancel
        }

        /** When set, a tap on the dialog's content dismisses it too. */
        var clickDismiss = false
            private set

        fun setDismissOnClick(dismiss: Boolean) {
            clickDismiss = dismiss
        }
    }

    private val cancel: Boolean
        get() {
            Logger.debug("PDialogComponent", "getCancel")
            return false
        }


    /**
     * dialog props
     */
    val containerProps: UIContainerProps
        get() {
            // Kept as a view tag and created on first read, so repeated reads return the same
            // object.
            var containerProps = getTag(R.id.common_container_props) as UIContainerProps?
            if (containerProps == null) {
                containerProps = UIContainerProps()
                setTag(R.id.common_container_props, containerProps)
            }
            return containerProps
        }

    /**
     * container title
     */
    private fun setContainerTitle(title: String) {
        setTag(R.id.common_container_title, title)
    }

    /**
     * showDialog plays this only when the value is above 0; return 0 to skip the enter animation.
     */
    @AnimRes
    open fun getEnterAnim(): Int {
            return R.anim.common_dialog_in
        }

    /**
     * When this is 0 or less, dismiss skips the animations and calls finishDialog right away.
     */
    open fun getExitAnim(): Int {
        return R.anim.common_dialog_out
    }

    /**
     * Only one listener of each kind is kept; setting it again replaces the previous one.
     */
    private var showListener: ((PDialogComponent<*>) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    fun setOnDismissListener(block: () -> Unit) {
        dismissListener = block
    }

    fun setOnShowListener(block: (PDialogComponent<*>) -> Unit) {
        showListener = block
    }

    open val dialogPriority: Int
        get() = 1

    fun setTitle(title: String) {
        setContainerTitle(title)
    }

    /**
     * dismissCount counts finished exit animations. dismissing is only ever set to true, so a
     * dialog can be dismissed once.
     */
    private var dismissCount = 0
    private var dismissing = false

    /**
     * Dismisses the dialog only once, playing the exit animation when there is one
     */
    fun dismiss() {
        if (dismissing) return
        dismissing = true
        if (getExitAnim() > 0) {
            startExitAnimation()
        } else {
            finishDialog()
        }
    }

    /**
     * Removes this dialog only when the manager holds at least one. The dismiss listener fires
     * even when no activity is found.
     */
    fun finishDialog() {
        val activity = ActivityUtil.findActivityOfView(this)
        activity?.apply {
            val decorView: FrameLayout = window.decorView as FrameLayout
            val dialogManagerTag = decorView.getTag(R.id.common_dialog_manager_tag)
            if (dialogManagerTag != null && dialogManagerTag is DialogManager) {
                val manager: DialogManager = dialogManagerTag
                if (manager.dialogCount() > 0) {
                    manager.remove(this@PDialogComponent)
                }
            }
            if (this is PBaseDialogActivity) {
                finish()
            }
        }
        invokeDismissListener()
    }

    /**
     * Example: a lone dialog gets one call from its own exit end (count 1) and one from the parent
     * fade (count 2), which matches 2 and finishes it. With several dialogs there is no parent
     * fade, so a count of 1 finishes it. hasMultipleDialogs is checked again on every call.
     */
    fun countDismiss() {
        dismissCount++
        // a single dialog also fades its parent, so two exit animations have to finish
        if (dismissCount == if (hasMultipleDialogs()) 1 else 2) {
            dismissCount = 0
            finishDialog()
        }
    }


    open fun onRouteIntent(intent: RouteIntent) {
        // Calls the parent's initAttributes with null attrs and style 0, bypassing this class's
        // empty override.
        super.initAttributes(context, null, 0)
    }


    @CallSuper
    fun startEnterAnimation() {
        val startAnimation = AnimationUtils.loadAnimation(context, getEnterAnim())
        startAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The component ignores clicks until the enter animation ends, so a backdrop tap
                // during the animation does not dismiss it.
                this@PDialogComponent.isClickable = false
            }

            override fun onAnimationEnd(animation: Animation) {
                this@PDialogComponent.isClickable = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        Logger.debug("是否有多个弹窗", "show ${hasMultipleDialogs()}")

        // The parent fades in only for the first dialog; the parent must already be a ViewGroup.
        if (!hasMultipleDialogs()) {
            (parent as ViewGroup).startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.common_alpha_in
                )
            )
        }

        startAnimation(startAnimation)

    }


    @CallSuper
    fun startExitAnimation() {
        // Both listeners feed countDismiss. The parent fade's duration is copied from the exit
        // animation so the two end together.
        val endAnimation = AnimationUtils.loadAnimation(context, getExitAnim())
        endAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                countDismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        val containerAnimation = AnimationUtils.loadAnimation(context, R.anim.common_alpha_out)
        containerAnimation.duration = endAnimation.duration
        containerAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                countDismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        startAnimation(endAnimation)
        Logger.debug("是否有多个弹窗", "dismiss ${hasMultipleDialogs()}")
        if (!hasMultipleDialogs()) {
            (parent as ViewGroup).startAnimation(containerAnimation)
        }


    }

    /**
     * False when there is no activity or no manager; true only when the manager counts more than
     * one dialog.
     */
    fun hasMultipleDialogs(): Boolean {
        val activity = ActivityUtil.findActivityOfView(this) ?: return false
        val decorView: FrameLayout = activity.window.decorView as FrameLayout
        val dialogManagerTag = decorView.getTag(R.id.common_dialog_manager_tag)
        if (dialogManagerTag != null && dialogManagerTag is DialogManager) {
            val manager: DialogManager = dialogManagerTag
            return manager.dialogCount() > 1
        }
        return false
    }

    /**
     * Back presses follow isOutsideTouchable, not isCancelable, and always return true, even when
     * nothing is dismissed.
     */
    open fun onBackPressed(): Boolean {
        if (dialogSetting.isOutsideTouchable) {
            dismiss()
        }
        return true
    }


    open fun invokeDismissListener() {
        dismissListener?.invoke()
    }

    fun invokeShowListener() {
        showListener?.invoke(this)
    }

    open fun showDialog() {
        Logger.debug("thisDialog", this::class.java.simpleName)
        val activity = ActivityUtil.findActivityOfView(this@PDialogComponent)

        // Without a host activity nothing happens: no click wiring, no registration and no show
        // listener.
        if (activity != null) {
            // consume clicks on the content so they don't reach the outside handler
            mViewBinding.root.setOnClickListener {
                if (dialogSetting.clickDismiss) dismiss()
            }
            // The component's own area acts as the backdrop; a tap there dismisses only when
            // isCancelable is set.
            this@PDialogComponent.setOnClickListener {
                if (this@PDialogComponent.dialogSetting.isCancelable) {
                    this@PDialogComponent.dismiss()
                }
            }

            val decorView: FrameLayout = activity.window.decorView as FrameLayout
            val dialogManagerTag = decorView.getTag(R.id.common_dialog_manager_tag)
            // The first dialog on this decor view creates the manager and stores it as a tag;
            // later dialogs reuse it.
            val dialogManager: DialogManager = (dialogManagerTag ?: run {
                val newValue = DialogManager(decorView)
                decorView.setTag(R.id.common_dialog_manager_tag, newValue)
                newValue
            }) as DialogManager
            dialogManager.add(this@PDialogComponent)
            if (getEnterAnim() > 0) {
                startEnterAnimation()
            }

            invokeShowListener()
        }

    }



    /**
     * Does nothing here; onRouteIntent reaches the parent version directly.
     */
    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

    }
}

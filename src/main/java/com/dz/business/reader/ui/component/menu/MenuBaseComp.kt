/*
 * Base for reader menu panels that slide up from the bottom edge to show and slide back down to
 * hide, each over 300 ms. show first refreshes content and theme through the abstract
 * refreshContent and updateTheme, then animates in and reports onShown. hide animates out, makes
 * the view INVISIBLE and reports onHidden. initListeners reads the navigation-bar visibility URI
 * and the bar height. While the view is attached, a content observer on that URI calls
 * refreshContent whenever it changes.
 */
package com.dz.business.reader.ui.component.menu

import android.animation.Animator
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.device.Logger
import app.reader.common.DeviceNavBarUtils
import app.reader.common.StatusBarUtil
import app.ui.listener.ActionListener
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

abstract class MenuBaseComp<VB : ViewDataBinding?, M> : UIConstraintComponent<VB, M> {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(context, attrs, defStyleAttr)
    }

    companion object {
        private const val ANIMATION_TIME: Long = 300
    }

    interface AnimationListener: ActionListener {
        fun onShown(view: View)
        fun onHidden(view: View)
    }

    /**
     * The handler is built only when the constructing thread has a Looper; otherwise null is
     * passed.
     */
    val contentObserver: ContentObserver = object : ContentObserver(Looper.myLooper()?.run { Handler(this) }) {
        override fun onChange(selfChange: Boolean) {
            refreshContent()
        }
    }
    private var contentUri: Uri? = null
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getNavigationBarSize
     * below.
     */
    @get:JvmName("navigationBarSizeValue")
    var navigationBarSize: Int = 0
    var mNotchSize: IntArray? = null

    /** The lists read the bar and the notch under these names too. */
    fun getNavigationBarSize(): Int = navigationBarSize

    /**
     * Renamed for the same reason, because getNotchSize is declared explicitly further down.
     */
    @get:JvmName("notchSizeValue")
    val notchSize: IntArray get() = getNotchSize()

    /**
     * Records whether registration happened, so onDetachedFromWindow unregisters only after a
     * matching register.
     */
    private var observing = false
    /**
     * The setter is renamed so it does not clash with the explicit setAnimationListener.
     */
    @set:JvmName("putAnimationListener")
    var animationListener: AnimationListener? = null

    /** The reader page's forms. */
    fun setAnimationListener(listener: AnimationListener?) {
        animationListener = listener
    }

    /**
     * animateHide and dismiss are aliases of hide; dismiss always notifies the listener.
     */
    fun animateHide(needCallHide: Boolean = true) = hide(needCallHide)

    open fun hide(needCallHide: Boolean = true) {
        // Resets to the shown position first, so the slide always covers one full measured height.
        translationY = 0F
        animate().translationY(measuredHeight.toFloat()).setDuration(ANIMATION_TIME)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = INVISIBLE
                    // With needCallHide false the panel hides without telling the listener; the
                    // status bar update still depends only on shouldNotifyHide.
                    if (needCallHide)
                        animationListener?.onHidden(this@MenuBaseComp)
                    if (shouldNotifyHide()) {
                        StatusBarUtil.setStatusBarModeForView(this@MenuBaseComp, 1, false)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
    }

    abstract fun shouldNotifyHide(): Boolean

    fun dismiss() = hide()

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, str: String) {
        super.onLifecycleBound(lifecycleOwner, str)
        // Runs after the base binding, so subclasses can hook in without overriding
        // onLifecycleBound.
        onMenuLifecycleBound(lifecycleOwner, str)
    }

    /** Where a list subscribes its observers for the owner's life. */
    open fun onMenuLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {}

    open fun show() {
        Logger.d("", "")
        // The status bar is updated and the content refreshed before the panel becomes visible.
        StatusBarUtil.setStatusBarModeForView(this@MenuBaseComp, 0, false)
        refreshContent()
        updateTheme()
        Logger.d("", "measuredHeight:" + measuredHeight)
        // The panel starts one measured height below its place. If it has not been measured yet,
        // measuredHeight is 0 and the panel appears without a visible slide.
        translationY = measuredHeight.toFloat()
        visibility = VISIBLE
        animate()
            .translationY(0f)
            .setDuration(ANIMATION_TIME)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Logger.d("", "")
                }

                override fun onAnimationEnd(animation: Animator) {
                    Logger.d("", "")
                    animationListener?.onShown(this@MenuBaseComp)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        // Raises the panel above its siblings in the parent so the menu is drawn on top.
        bringToFront()
    }

    override fun initListeners() {
        // contentUri is set here, so onAttachedToWindow registers the observer only if this ran
        // before attach and returned a URI.
        contentUri = DeviceNavBarUtils.getNavigationBarVisibilityUri()
        navigationBarSize = DeviceNavBarUtils.getNavigationBarHeight(context)
    }

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        contentUri?.run {
            observing = true
            context.contentResolver.registerContentObserver(this, true, contentObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (observing) {
            observing = false
            context.contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    abstract fun updateTheme()
    abstract fun refreshContent()

    /**
     * The first call queries DeviceNavBarUtils and falls back to {0, 0} if that returns null. The
     * result is cached, so later calls skip the query. The same array is returned each time, so
     * changes made by a caller alter the cache.
     */
    fun getNotchSize(): IntArray {
        if (mNotchSize == null) {
            mNotchSize = DeviceNavBarUtils.getNotchSize()
        }
        if (mNotchSize == null) {
            mNotchSize = intArrayOf(0, 0)
        }
        return mNotchSize!!
    }
}

/*
 * Gives activities, fragments and custom views one shared set of behaviour: finding a lifecycle
 * owner, binding guarded click handlers and working out a page id. Helpers that are created on
 * demand, such as the ClickGuard, live in the implementer's mLazyFiledMap under a string key, so
 * each implementer gets one instance, made on first access. Every click helper ends in
 * ClickGuard.bindClick. The default variants pass -1L and the delay variants pass the caller's
 * value. rebindLifecycle first finds the owner, then calls attachLifecycle and then
 * onLifecycleBound, which implementers override.
 */
package com.dz.platform.common.base.ui

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.component.ComponentRegistry
import app.device.ActivityTracker
import app.device.UiIdentifiable
import app.ui.util.ActivityUtil
import app.ui.click.ClickBlock
import app.ui.click.ClickGuard
import app.base.ui.component.UIComponent

/**
 * app core UI that various business controls/pages should inherit
 */
interface UI:UiIdentifiable {


    /** Some fields are initialized only when they are actually used */
    val mLazyFiledMap: MutableMap<String, Any>

    /**
     * Created once under the key "mClickEventHandler"; later reads return that same instance from
     * the map.
     */
    val clickEventHandler: ClickGuard
        get() = getOrCreateLazy("mClickEventHandler") {
            ClickGuard()
        }

    /**
     * Activities and fragments are their own owner. A UIComponent prefers its containerFragment
     * and falls back to the FragmentActivity hosting it, treated as a View. Anything else gets
     * null.
     */
    fun getUILifecycleOwner(): LifecycleOwner? = when {
        this is ComponentActivity -> {
            this
        }
        this is Fragment -> {
            this
        }
        this is UIComponent<*, *> -> {
            containerFragment ?: findActivityOfView(this as View)
        }
        else -> null
    }

    /**
     * Gives null when no activity is found or the activity is not a FragmentActivity.
     */
    fun findActivityOfView(view: View): FragmentActivity? {
        val activity = ActivityUtil.findActivityOfView(view)
        return activity as? FragmentActivity
    }

    /**
     * Routes clicks on [receiver] through [clickEventHandler] with the given interval
     */
    fun <T : View> bindClickWithDelay(receiver: T, delay: Long, clickAction: (view: View) -> Unit) {
        clickEventHandler.bindClick(delay, receiver, ClickBlock(clickAction))
    }

    fun <T : View> bindClickDefault(receiver: T, clickAction: (view: View) -> Unit) {
        bindClickNoDelay(receiver, clickAction)
    }

    /** Binds a click on [receiver] through [clickEventHandler] with the default interval. */
    fun <T : View> setClickListener(receiver: T, clickAction: (view: View) -> Unit) {
        bindClickDefault(receiver, clickAction)
    }

    /**
     * These aliases differ only in name: each one reaches bindClick with -1L.
     */
    fun <T : View> setOnClickListener(receiver: T, clickAction: (view: View) -> Unit) = setClickListener(receiver, clickAction)

    fun <T : View> clickNoMultiple(receiver: T, clickAction: (view: View) -> Unit) = setClickListener(receiver, clickAction)

    fun <T : View> clickWithTrack(receiver: T, clickAction: (view: View) -> Unit) = setClickListener(receiver, clickAction)

    fun <T : View> setClickListenerWithDelay(receiver: T, delay: Long, clickAction: (view: View) -> Unit) =
        bindClickWithDelay(receiver, delay, clickAction)

    fun <T : View> registerClickAction(receiver: T, clickAction: (view: View) -> Unit) = setClickListener(receiver, clickAction)

    fun <T : View> setDebounceClick(receiver: T, delay: Long, clickAction: (view: View) -> Unit) =
        bindClickWithDelay(receiver, delay, clickAction)

    /**
     * Here -1L is the delay value, unlike the caller-supplied delay in bindClickWithDelay.
     */
    private fun bindClickNoDelay(view: View, clickAction: (view: View) -> Unit) {
        clickEventHandler.bindClick(-1L, view, ClickBlock(clickAction))
    }


    /**
     * Does nothing when no owner resolves; otherwise the attach hook runs before the bound hook,
     * which gets uiId as its tag.
     */
    fun rebindLifecycle(){
        val ownerInst = this.getUILifecycleOwner()
        if (ownerInst != null) {
            attachLifecycle(ownerInst)
            onLifecycleBound(ownerInst, uiId)
        }
    }



    private fun logMessage(message: String) {
        ComponentRegistry.log(message)
    }

    override fun getUiId(): String = UiIdentifiable.DefaultImpls.getUiId(this)

    override fun getUiTag(): String = UiIdentifiable.DefaultImpls.getUiTag(this)

    fun logUiId() {
        logMessage(uiId)
    }


    fun attachLifecycle(lifecycleOwner:LifecycleOwner) {}

    fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {}


    /**
     * getOrPut runs the initializer only when the key is absent. Each key must always be read as
     * one type, or the unchecked cast throws at the caller.
     */
    private fun <T : Any> getOrCreateLazy(key: String, initializer: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return mLazyFiledMap.getOrPut(key) { initializer() } as T
    }

    /** return unique page ID */
    val activityPageId: String
        get() {
            // An Activity returns its own uiId. A Fragment or View returns the tracker's id for
            // its host activity. A fragment with no activity, a view with no activity, or any
            // other type gives "".
            return when {
                this is Activity -> uiId
                this is Fragment ->activity?.run{
                    ActivityTracker.INSTANCE.getUiId(this)
                }
                this is View ->run {
                    val activity = ActivityUtil.findActivityOfView(this)
                    activity?.let {
                        ActivityTracker.INSTANCE.getUiId(it)
                    }
                }
                else -> {""}
            }?:""

        }

}

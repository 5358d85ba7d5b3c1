/*
 * Renders three tappable areas for previous chapter, next chapter and catalog, and reports taps to
 * an optional SwitchChapterListener set by the host. Each area has a touch listener that dims its
 * icon and label while pressed, and a click listener that forwards the tap. The touch handlers
 * never consume events, which lets the click listeners fire. The theme is applied in initData and
 * again on every event from ReaderInsideEvents once the component is bound to a lifecycle.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.reader.common.ReaderStyles
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuSwitchChapterCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuSwitchChapterComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuSwitchChapterCompBinding, Any>(
    context, attrs, defStyleAttr
), ActionListenerHost<MenuSwitchChapterComp.SwitchChapterListener> {

    /**
     * This stays null until a host sets it, and until then taps give only the press feedback.
     */
    override var mActionListener: SwitchChapterListener? = null
    /**
     * These are per-area pressed flags, set on DOWN and cleared on UP or CANCEL, so alpha is
     * written once per press rather than on every event.
     */
    var isPrePressed: Boolean = false
    var isNextPressed: Boolean = false
    var isCatalogPressed: Boolean = false

    override fun initListeners() {

    }

    override fun initData() {
        updateTheme()
    }

    override fun initListener() {
        val viewBinding = mViewBinding

        setClickListener(viewBinding.clPreChapter) {
            mActionListener?.onPreviousChapter()
        }
        // This lambda returns false itself, while the other two areas return their handler's
        // result; both paths leave the touch unconsumed.
        viewBinding.clPreChapter.setOnTouchListener { view, event ->
            onPreTouch(viewBinding, view, event)
            false
        }

        setClickListener(viewBinding.clNextChapter) {
            mActionListener?.onNextChapter()
        }
        viewBinding.clNextChapter.setOnTouchListener { view, event -> onNextTouch(viewBinding, view, event)  }
        setClickListener(viewBinding.clCatalog) {
            mActionListener?.onCatalogClick()
        }
        viewBinding.clCatalog.setOnTouchListener { view, event ->
            onCatalogTouch(viewBinding, view, event)
        }
    }

    private fun onPreTouch(
        viewBinding: ReaderMenuSwitchChapterCompBinding,
        view: View,
        event: MotionEvent?
    ): Boolean {
        // Only DOWN, UP and CANCEL change the pressed state; any other action, or a null event,
        // leaves alpha as it is.
        when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                if(!isPrePressed){
                    isPrePressed = true
                    viewBinding.ivPreIc.alpha = 0.5f
                    viewBinding.tvPre.alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                if(isPrePressed){
                    isPrePressed = false
                    viewBinding.ivPreIc.alpha = 1f
                    viewBinding.tvPre.alpha = 1f
                }
            }
        }
        // Returning false lets the view go on handling the gesture, so the click listener set in
        // initListener still receives the tap.
        return false
    }

    private fun onNextTouch(
        viewBinding: ReaderMenuSwitchChapterCompBinding,
        view: View,
        event: MotionEvent?
    ): Boolean {
        when(event?.action){
            // This uses the same feedback as the previous-chapter area: alpha 0.5 while down, and
            // back to 1 on release or cancel.
            MotionEvent.ACTION_DOWN ->{
                if(!isNextPressed){
                    isNextPressed = true
                    viewBinding.tvNext.alpha = 0.5f
                    viewBinding.ivNextIc.alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                if(isNextPressed){
                    isNextPressed = false
                    viewBinding.tvNext.alpha = 1f
                    viewBinding.ivNextIc.alpha = 1f
                }
            }
        }
        return false
    }
    private fun onCatalogTouch(
        viewBinding: ReaderMenuSwitchChapterCompBinding,
        view: View,
        event: MotionEvent?
    ): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                // A repeated DOWN while already pressed changes nothing, because the flag is
                // already set.
                if(!isCatalogPressed){
                    isCatalogPressed = true
                    viewBinding.tvCatalog.alpha = 0.5f
                    viewBinding.ivCatalogIc.alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                if(isCatalogPressed){
                    isCatalogPressed = false
                    viewBinding.tvCatalog.alpha = 1f
                    viewBinding.ivCatalogIc.alpha = 1f
                }
            }
        }
        return false
    }

    override fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String
    ) {
        // The payload is ignored, and every event delivered for lifecycleOwner and lifecycleTag
        // re-runs updateTheme.
        ReaderInsideEvents.instance.getAnyEvent()
            .observe(lifecycleOwner, lifecycleTag) {
                onChapterEvent(it)
            }
    }

    private fun onChapterEvent(@Suppress("UNUSED_PARAMETER") anyEvent: Any?) {
        updateTheme()
    }

    fun updateTheme() {
        // Both branches set the same drawables and the same color, so the chosen mode does not
        // change what this strip shows.
        if (ReaderStyles.isNightEnabled()) {
            applyNightTheme()
        } else {
            applyDayTheme()
        }
    }

    fun applyDayTheme() {
        mViewBinding.run {
            ivPreIc.setImageResource(R.drawable.reader_ic_arrow_left)
            mViewBinding.tvPre.setTextColor(getColorById(R.color.reader_color_60_ffffff))
            mViewBinding.ivNextIc.setImageResource(R.drawable.reader_ic_arrow_right)
            mViewBinding.tvNext.setTextColor(getColorById(R.color.reader_color_60_ffffff))
            mViewBinding.ivCatalogIc.setImageResource(R.drawable.reader_ic_catalog)
            mViewBinding.tvCatalog.setTextColor(getColorById(R.color.reader_color_60_ffffff))
            }
    }

    fun applyNightTheme() {
        mViewBinding.run {
            ivPreIc.setImageResource(R.drawable.reader_ic_arrow_left)
            tvPre.setTextColor(getColorById(R.color.reader_color_60_ffffff))
            ivNextIc.setImageResource(R.drawable.reader_ic_arrow_right)
            tvNext.setTextColor(getColorById(R.color.reader_color_60_ffffff))
            ivCatalogIc.setImageResource(R.drawable.reader_ic_catalog)
            tvCatalog.setTextColor(getColorById(R.color.reader_color_60_ffffff))
        }
    }

    /**
     * The host implements this interface and stores it in mActionListener; each method matches one
     * area's click.
     */
    interface SwitchChapterListener: ActionListener {
        fun onPreviousChapter()
        fun onNextChapter()
        fun onCatalogClick()
    }
}

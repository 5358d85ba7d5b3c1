/*
 * A font-size stepper for the reader menu. Its size lives in the bound FontSizeBean (mData), which
 * the reduce and increase buttons change in place by 2 within 12 to 60. Each change is passed to
 * the listener, shown in tvFontSize and attached as tracking data. Touch listeners dim a button
 * while it is held without consuming the touch, so the click handlers still run. Day or night
 * colours are applied in initData and again on every event from ReaderInsideEvents once a
 * lifecycle is bound.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import app.reader.common.ReaderStyles
import app.shared.business.track.setViewTrackInfo
import app.device.dp
import app.device.dpToPxInt
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.shape.ShapeViewDelegate
import app.ui.shape.setShapeBackground
import app.toast.ToastUtils
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuFontSizeCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuFontSizeComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuFontSizeCompBinding, MenuFontSizeComp.FontSizeBean>(
    context, attrs, defStyleAttr
), ActionListenerHost<MenuFontSizeComp.FontSizeActionListener> {
    /**
     * Receives every size that passes the bounds check. When it is null the number on screen still
     * changes.
     */
    override var mActionListener: FontSizeActionListener? = null

    /**
     * Pressed flags make the dimming happen once per gesture and let only an UP or CANCEL that
     * follows a DOWN restore full alpha.
     */
    private var reducePressed = false
    private var increasePressed = false

    override fun initObservers() {

        setClickListener(mViewBinding.llReduce) {
            reduceFontSize()
        }

        // 按下时降低透明度，抬起时恢复
        mViewBinding.llReduce.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!reducePressed) {
                        reducePressed = true
                        mViewBinding.tvReduce.alpha = 0.5f
                        mViewBinding.llReduce.alpha = 0.7f
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (reducePressed) {
                        reducePressed = false
                        mViewBinding.tvReduce.alpha = 1f
                        mViewBinding.llReduce.alpha = 1f
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the click listener set on llReduce
            // still gets its click.
            false
        }

        setClickListener(mViewBinding.llIncrease) {
            increaseFontSize()
        }

        mViewBinding.llIncrease.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!increasePressed) {
                        increasePressed = true
                        mViewBinding.tvIncrease.alpha = 0.5f
                        mViewBinding.llIncrease.alpha = 0.7f
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (increasePressed) {
                        increasePressed = false
                        mViewBinding.tvIncrease.alpha = 1f
                        mViewBinding.llIncrease.alpha = 1f
                    }
                }
            }
            // Not consuming the touch here lets increaseFontSize run through the click listener.
            false
        }
    }

    /**
     * Does nothing when no bean is bound. Example: at 14 a tap gives 12; at 12 the next tap only
     * shows the minimum-size toast and changes nothing.
     */
    private fun reduceFontSize() {
        mData?.let { bean ->
            if (bean.fontSize <= 12) {
                ToastUtils.showToastIfNotEmpty("已是最小字号")
                return
            }
            // The bean is changed in place, so anyone holding the same FontSizeBean sees the new
            // size.
            bean.fontSize -= 2
            // The listener is told before the label is updated, and the tracking data is set last,
            // with the new size.
            setFontSize(bean.fontSize)
            setViewData(bean)

            mViewBinding.llReduce.setViewTrackInfo(fontSize = bean.fontSize)
        }
    }

    /**
     * Mirrors reduceFontSize with the upper bound. Example: at 58 a tap gives 60; at 60 the next
     * tap only shows the maximum-size toast.
     */
    private fun increaseFontSize() {
        mData?.let { bean ->
            if (bean.fontSize >= 60) {
                ToastUtils.showToastIfNotEmpty("已是最大字号")
                return
            }
            bean.fontSize += 2
            setFontSize(bean.fontSize)
            setViewData(bean)

            mViewBinding.llIncrease.setViewTrackInfo(fontSize = bean.fontSize)
        }
    }

    /**
     * 通知监听者修改字号
     */
    private fun setFontSize(fontSize: Int) {
        mActionListener?.setFontSize(fontSize)
    }

    /**
     * 显示布局字号数值
     */
    private fun setViewData(bean: FontSizeBean) {
        // Only the number is shown; the label text carries no unit.
        mViewBinding.tvFontSize.text = "${bean.fontSize}"
    }

    /**
     * Binding only shows the size and does not call the listener, so restoring a saved size does
     * not count as a change.
     */
    override fun bindData(data: FontSizeBean?) {
        super.bindData(data)
        data?.run {
            setViewData(this)
        }
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Every event on this stream, whatever it carries, triggers a full re-theme, so theme
        // switches made elsewhere reach this view.
        ReaderInsideEvents.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            refreshTheme()
        }
    }

    /**
     * Public so the host can re-theme the view directly. It reads ReaderStyles each time instead
     * of keeping its own state.
     */
    fun refreshTheme() {
        if (ReaderStyles.isNightEnabled()) {
            applyNightTheme()
        } else {
            applyDayTheme()
        }
    }

    private fun applyDayTheme() {
        mViewBinding.apply {
            tvFontSizeTitle.setTextColor(getColorById(R.color.reader_color_60_ffffff))

            // In the day theme the buttons are outlined (a 1dp stroke with 18dp corners) and have
            // no fill.
            llReduce.setShapeBackground(strokeWidth = 1f.dp,
                radius = 18.dpToPxInt().toFloat(),
                strokeColor = getColorById(R.color.reader_color_50_ffffff)
            )
            tvReduce.setTextColor(getColorById(R.color.reader_color_80_ffffff))

            tvFontSize.setTextColor(getColorById(R.color.reader_color_FFFF7238))

            llIncrease.setShapeBackground(strokeWidth = 1f.dp,
                radius = 18.dpToPxInt().toFloat(),
                strokeColor = getColorById(R.color.reader_color_50_ffffff)
            )
            tvIncrease.setTextColor(getColorById(R.color.reader_color_80_ffffff))
        }
    }

    private fun applyNightTheme() {
        mViewBinding.apply {
            tvFontSizeTitle.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))

            // In the night theme the buttons are filled with reader_color_2E2E2E and have no
            // stroke, replacing the day outline.
            llReduce.setShapeBackground(solidColor = getColorById(R.color.reader_color_2E2E2E),
                radius = 18.dpToPxInt().toFloat()
            )
            tvReduce.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))

            tvFontSize.setTextColor(getColorById(R.color.reader_color_FFDB7D06))

            llIncrease.setShapeBackground(solidColor = getColorById(R.color.reader_color_2E2E2E),
                radius = 18.dpToPxInt().toFloat()
            )
            tvIncrease.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))
        }
    }

    private fun applyButtonBackgrounds() {
        // Marks both buttons as ignored for tracking; each tap later attaches fontSize tracking
        // data to the tapped button.
        mViewBinding.llReduce.setViewTrackInfo(isIgnore = true)
        mViewBinding.llIncrease.setViewTrackInfo(isIgnore = true)
    }

    override fun initData() {
        // Only the top padding is set, 4dp, and the other sides are cleared to zero.
        setPadding(0, 4.dpToPxInt(), 0, 0)

        // Applies colours at once, because the event observer only acts after onLifecycleBound and
        // only when an event arrives.
        refreshTheme()

        applyButtonBackgrounds()
    }

    override fun initListeners() {}

    class FontSizeBean(var fontSize: Int) {
        /**
         * A no-arg bean starts at ReaderStyles.getDefFontSize(), which is not checked against the
         * 12 to 60 range.
         */
        constructor() : this(ReaderStyles.getDefFontSize())

        /**
         * Two beans are equal when their font sizes match, and hashCode returns fontSize to stay
         * consistent with that.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FontSizeBean) return false

            if (fontSize != other.fontSize) return false

            return true
        }

        override fun hashCode(): Int {
            return fontSize
        }

        override fun toString(): String {
            return "FontSizeBean(fontSize=$fontSize)"
        }
    }

    /**
     * 设置字号
     */
    interface FontSizeActionListener : ActionListener {
        /**
         * Called with the new size after each accepted step, already inside 12 to 60.
         */
        fun setFontSize(fontSize: Int)
    }
}

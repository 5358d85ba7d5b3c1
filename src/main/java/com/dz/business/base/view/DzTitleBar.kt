/*
 * Builds a title bar as a FrameLayout holding an optional back arrow at the start and a bold title
 * text. Construction reads the XML attributes into fields. Then refreshLayout paints the
 * background and adds the children. setTitle creates the title TextView on its first call and only
 * updates its text afterwards. The back arrow runs onClickBackListener when one is set, otherwise
 * it finishes the hosting Activity.
 */
package com.dz.business.base.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dz.business.base.R

import app.device.dpToPx
import app.device.dpToPxInt
import app.ui.shape.ShapeViewDelegate

/**
 * 基础标题栏，内部只有 返回箭头 和 标题 两个元素
 */
class DzTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs), ShapeViewDelegate {

    /**
     * Assigning this directly changes only the field; setTitle also updates the TextView and the
     * Activity title.
     */
    var titleText: String? = null
    private var titleColor: Int? = null
    private var bgColor: Int? = null
    private var backIcon: Drawable? = null
    /**
     * Read once at construction; when false no back arrow is created, so backIconView stays null.
     */
    private var hasBack = true
    private var backIconView: ImageView? = null
    private lateinit var tvTitle: TextView
    var onClickBackListener: (() -> Unit)? = null

    /**
     * Attributes must be read before refreshLayout, which uses bgColor, hasBack, backIcon and
     * titleColor.
     */
    init {
        initBackground(context, attrs, defStyleAttr)
        readAttributes(attrs)
        refreshLayout()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.DzTitleBar, 0, 0).apply {
            titleText = getString(R.styleable.DzTitleBar_title)
            // getColor falls back to the resource colour, so titleColor is never null after this,
            // which the non-null assertion in setTitle relies on.
            titleColor = getColor(
                R.styleable.DzTitleBar_titleColor, ContextCompat.getColor(
                    context,
                    R.color.common_100_000000
                )
            )
            bgColor = getColor(
                R.styleable.DzTitleBar_bgColor, ContextCompat.getColor(
                    context,
                    R.color.common_card_FFFFFFFF
                )
            )
            hasBack = getBoolean(R.styleable.DzTitleBar_hasBack, true)
            backIcon = getDrawable(R.styleable.DzTitleBar_backIcon)
            recycle()
        }
    }

    private fun refreshLayout() {
        setBackgroundColor(
            bgColor
                ?: ContextCompat.getColor(context, R.color.common_card_FFFFFFFF)
        )
        removeAllViews()
        if (hasBack) {
            createBackIcon().let {
                backIconView = it
                addView(it)
            }
        }
        setTitle(titleText)
    }

    private fun createBackIcon() = ImageView(context).apply {
        if (backIcon != null) {
            setImageDrawable(backIcon)
        } else {
            setImageResource(R.drawable.bbase_arrow_back)
        }
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        layoutParams = LayoutParams(32.dpToPxInt(), 32.dpToPxInt()).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = 16.dpToPxInt()
        }
        setOnClickListener {
            // The elvis branch runs only when no listener is set, because invoke returns Unit
            // otherwise; with a non-Activity context the click then does nothing.
            onClickBackListener?.invoke() ?: run {
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
        }
    }

    fun setTitle(title: String?) {
        titleText = title
        if (context is Activity) {
            (context as Activity).title = title
        }
        // After the first call the existing TextView is reused, so later calls only change its
        // text.
        if (this::tvTitle.isInitialized) {
            tvTitle.text = title
            return
        }
        tvTitle = TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20F.dpToPx())
            // init always reaches this first call, so tvTitle exists before setTitleColor can be
            // used.
            setTextColor(titleColor!!)
            paint.isFakeBoldText = true
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                // 56dp equals the arrow's 16dp margin plus its 32dp width plus an 8dp gap; the
                // same offset is used when hasBack is false.
                marginStart = 56.dpToPxInt()
            }
        }
        addView(tvTitle)
    }

    fun setBackArrowImageResource(resId: Int) {
        // Does nothing when the bar was built without a back arrow.
        backIconView?.setImageResource(resId)
    }

    fun setTitleColor(color: Int) {
        tvTitle.setTextColor(color)
    }
}

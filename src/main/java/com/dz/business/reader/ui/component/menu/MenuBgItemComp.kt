package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.common.ReaderStyles
import app.reader.menu.MenuState
import app.shared.business.track.setViewTrackInfo
import app.shared.foundation.base.utils.dpInt
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.shape.ShapeViewDelegate
import com.dz.business.reader.R
import com.dz.business.reader.databinding.ReaderMenuBgItemCompBinding
import com.dz.platform.common.base.ui.component.UIFrameComponent

/**
 * 文件描述：阅读页更多设置（背景设置）
 */
class MenuBgItemComp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIFrameComponent<ReaderMenuBgItemCompBinding, MenuState>(context, attrs, defStyleAttr),
    ActionListenerHost<MenuBgItemComp.ItemActionListener> {

    override var mActionListener: ItemActionListener? = null

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initObservers() {
        // Taps on an already selected item are ignored. The listener is called while visible is
        // still false, and only then is this item marked selected. Other items' visible flags are
        // never cleared here.
        setClickListener(this) {
            (mData ?: return@setClickListener).run {
                if (visible) return@run
                mActionListener?.onItemClick(this)
                visible = true
                setCheckedStatus()
            }
        }
    }

    override fun bindData(data: MenuState?) {
        super.bindData(data)
        data?.run {
            // progress is used as the swatch color, drawn with an 18dp corner radius.
            ShapeViewDelegate.setShape(mViewBinding.vBgColor, progress, 18.dpInt.toFloat())
            // 类型 4 为夜间模式项
            if (mode == 4) {
                if (ReaderStyles.Companion.isNightEnabled) {
                    mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_mode_night)
                }else {
                    mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_mode_day)
                }
                setViewTrackInfo(content = "阅读背景:夜间")
            } else {
                mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_selected)
                // The color is tracked in lowercase hex. For example, 0xFFF5F5DC becomes
                // "阅读背景:#fff5f5dc".
                setViewTrackInfo(content = "阅读背景:#${Integer.toHexString(data.progress)}")
            }
            // This runs last, so the selected state decides the final icon and the container
            // background.
            setCheckedStatus()
        }
    }

    /**
     * visible acts as the selected flag. A selected item shows the check or night icon on the
     * accent background. An unselected mode 4 item still shows the day icon, and other unselected
     * items hide the mark.
     */
    private fun MenuState.setCheckedStatus() {
        if (visible) {
            if (mode == 4) {
                mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_mode_night)
            } else {
                mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_selected)
            }
            mViewBinding.ivCheckMark.visibility = View.VISIBLE
            val color = if (ReaderStyles.Companion.isNightEnabled) R.color.reader_color_FFFF7238 else R.color.reader_color_FFFF7238
            ShapeViewDelegate.setShape(this@MenuBgItemComp, getColorById(color), 18.dpInt.toFloat())
        } else {
            if (mode == 4) {
                mViewBinding.ivCheckMark.setImageResource(R.drawable.reader_ic_mode_day)
                mViewBinding.ivCheckMark.visibility = View.VISIBLE
            } else {
                mViewBinding.ivCheckMark.visibility = View.GONE
            }
            ShapeViewDelegate.setShape(
                this@MenuBgItemComp,
                getColorById(R.color.reader_color_242424),
                18.dpInt.toFloat()
            )
        }
    }

    /**
     * 点击切换主题
     */
    interface ItemActionListener : ActionListener {
        fun onItemClick(info: MenuState)
    }
}

/*
 * One selectable row in the turn-page menu. bindData takes a ReaderAnimConfig, shows its name and
 * treats its enable flag as the checked state. refreshStyle picks the night or day palette from
 * ReaderStyles.isNightEnabled, then colours the text and rounded dashed outline for checked or
 * unchecked. Tapping an unchecked row reports the config to the listener, marks it enabled and
 * restyles the row, and any ReaderInsideEvents event also restyles it.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.device.DimensionUtils
import app.reader.common.ReaderStyles
import app.reader.menu.ReaderAnimConfig
import app.ui.drawable.DensityUtils
import app.ui.listener.ActionListenerHost
import app.ui.shape.setShapeBackground
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuTurnPageItemCompBinding
import com.dz.platform.common.base.ui.component.UIFrameComponent

/**
 * 阅读页面翻页方式菜单 - 翻页方式选择项
 *
 * @Description Reader subpage menu - turn page item
 */
class MenuTurePageItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : UIFrameComponent<ReaderMenuTurnPageItemCompBinding, ReaderAnimConfig>(context, attrs, defStyle),
    ActionListenerHost<MenuTurePageItemComp.ActionListener> {

    /**
     * When this is null, a tap still checks the row, but no one is told.
     */
    override var mActionListener: ActionListener? = null

    /** 当前选项是否被选中 */
    private var checked = false

    /**
     * 翻页方式选择回调。
     */
    interface ActionListener : app.ui.listener.ActionListener {
        /**
         * By default this forwards to onItemClicked, so a listener may override either one;
         * overriding this one alone skips onItemClicked.
         */
        fun onAnimSelected(animConfig: ReaderAnimConfig) = onItemClicked(animConfig)

        /** The turn-page menu hears the choice under this name. */
        fun onItemClicked(data: ReaderAnimConfig) {}
    }

    /**
     * checked is copied from the config only on bind and on click, and refreshStyle must run
     * afterwards to show it.
     */
    private fun setCheckedStatus(animConfig: ReaderAnimConfig) {
        checked = animConfig.enable
        refreshStyle()
    }

    override fun onMenuLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Any event on this bus, whatever it carries, restyles the row.
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            refreshStyle()
        }
    }

    override fun bindData(data: ReaderAnimConfig?) {
        super.bindData(data)
        // A null config leaves the previous name and checked state as they were.
        data?.let {
            setCheckedStatus(it)
            mViewBinding.tvName.text = it.name
        }
    }

    /**
     * In the day palette, checked rows use reader_color_FFFF7238 for both text and outline, and
     * unchecked rows use reader_color_50_ffffff for both; every row keeps an 18dp corner radius.
     */
    private fun applyTextStyle() {
        if (checked) {
            mViewBinding.tvName.setTextColor(getColorById(R.color.reader_color_FFFF7238))
            mViewBinding.tvName.setShapeBackground(
                cornersRadius = DimensionUtils.dpToPxInt(18),
                strokeDashWidth = DensityUtils.pxToDp(context, 1f),
                strokeDashColor = getColorById(R.color.reader_color_FFFF7238)
            )
        } else {
            mViewBinding.tvName.setTextColor(getColorById(R.color.reader_color_50_ffffff))
            mViewBinding.tvName.setShapeBackground(
                cornersRadius = DimensionUtils.dpToPxInt(18),
                strokeDashWidth = DensityUtils.pxToDp(context, 1f),
                strokeDashColor = getColorById(R.color.reader_color_50_ffffff)
            )
        }
    }

    fun refreshStyle() {
        val isDarkTheme = ReaderStyles.isNightEnabled()
        if (isDarkTheme) applyDarkStyle() else applyTextStyle()
    }

    /**
     * The night palette keeps the day outline colours but switches checked text to
     * reader_color_FFD0D0D0 and unchecked text to reader_color_8A8A8A.
     */
    private fun applyDarkStyle() {
        if (checked) {
            mViewBinding.tvName.setTextColor(getColorById(R.color.reader_color_FFD0D0D0))
            mViewBinding.tvName.setShapeBackground(
                cornersRadius = DimensionUtils.dpToPxInt(18),
                strokeDashWidth = DensityUtils.pxToDp(context, 1f),
                strokeDashColor = getColorById(R.color.reader_color_FFFF7238)
            )
        } else {
            mViewBinding.tvName.setTextColor(getColorById(R.color.reader_color_8A8A8A))
            mViewBinding.tvName.setShapeBackground(
                cornersRadius = DimensionUtils.dpToPxInt(18),
                strokeDashWidth = DensityUtils.pxToDp(context, 1f),
                strokeDashColor = getColorById(R.color.reader_color_50_ffffff)
            )
        }
    }

    override fun initListeners() {
    }

    override fun initData() {
        // Styles the row before any data is bound, using the initial unchecked state.
        refreshStyle()
    }

    override fun initObservers() {
        setClickListener(this) {
            // Tapping a row that is already enabled returns early, so the listener is not told
            // again.
            mData?.also { animConfig ->
                if (animConfig.enable) return@setClickListener
                // The listener is called before enable is set, so it sees the config still
                // unchecked. Only this row's config is enabled here, and other rows are not
                // touched.
                mActionListener?.onAnimSelected(animConfig)
                animConfig.enable = true
                setCheckedStatus(animConfig)
            }
        }
    }
}

/*
 * Draws the continue-reading bar at the end of a book: a gradient top cover that fades into a
 * solid bottom background, and an outlined button. Clicking the button hands the current
 * ReadEndResponse to the hosting ReaderActivity through submitReadEnd. The look follows the reader
 * theme: setColorStyle ignores its argument and calls refreshStyle, which reads ReaderStyles to
 * choose the night palette or a day palette by colour style index. onDataChanged passes data to
 * the base class and draws nothing from it; only the click handler reads mData.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import app.device.DimensionUtils
import app.reader.common.ReaderStyles
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.util.ActivityUtil
import app.ui.view.shape.applyShape
import com.dz.business.reader.R
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.databinding.ReaderBookEndContinueReadCompBinding
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import reader.xo.config.ColorStyle

class BookEndContinueReadComp : UIConstraintComponent<ReaderBookEndContinueReadCompBinding, ReadEndResponse>
{

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
    }

    override fun initData() {
        //无需初始化
    }

    override fun initObservers() {
    }

    override fun initListener() {
        // The click does nothing when no activity is found, when the host is not a ReaderActivity,
        // or when mData is still null.
        mViewBinding.dlBottomBtn.doClick{
            val activity = ActivityUtil.findActivity(this) ?: return@doClick
            if(activity is ReaderActivity) {
                mData?.let {
                    activity.submitReadEnd(it)
                }

            }
        }

    }


    /**
     * Only the base class sees the response; no field of it is shown by this view.
     */
    override fun onDataChanged(data: ReadEndResponse?) {
        super.onDataChanged(data)

    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    /**
     * Theme state is read from ReaderStyles, not passed in, so ReaderStyles must already hold the
     * new setting when this runs.
     */
    fun refreshStyle() {
        if (ReaderStyles.isNightEnabled()) {
            applyNightStyle()
        } else {
            applyDayStyle()
        }
    }


    /**
     * The ColorStyle argument is unused; this is the entry BookEndComp calls when the reader
     * colour style changes.
     */
    fun setColorStyle(colorStyle: ColorStyle) {
        refreshStyle()
    }

    fun applyDayStyle() {
        var start: Int
        var end: Int
        var bottomBg: Int
        // Day indices 0 to 3 each pick their own gradient start and background, and any other
        // index falls back to style 0; for example, index 2 gives gradient_start_2 fading to bg_2
        // with bg_2 below.
        when (ReaderStyles.getColorStyleIndex()) {
            0 -> {
                start = R.color.reader_config_color_style_gradient_start_0
                end = R.color.reader_config_color_style_bg_0
                bottomBg = R.color.reader_config_color_style_bg_0
            }
            1 -> {
                start = R.color.reader_config_color_style_gradient_start_1
                end = R.color.reader_config_color_style_bg_1
                bottomBg = R.color.reader_config_color_style_bg_1
            }
            2 -> {
                start = R.color.reader_config_color_style_gradient_start_2
                end = R.color.reader_config_color_style_bg_2
                bottomBg = R.color.reader_config_color_style_bg_2
            }
            3 -> {
                start = R.color.reader_config_color_style_gradient_start_3
                end = R.color.reader_config_color_style_bg_3
                bottomBg = R.color.reader_config_color_style_bg_3
            }
            else -> {
                start = R.color.reader_config_color_style_gradient_start_0
                end = R.color.reader_config_color_style_bg_0
                bottomBg = R.color.reader_config_color_style_bg_0
            }
        }

        // The gradient ends on the same colour that flBottomBg uses, so the cover blends into the
        // bottom background without a visible seam.
        mViewBinding.flTopCover.applyShape(
            gradientOrientation = 1,
            gradientStartColor = getColorById(start),
            gradientEndColor = getColorById(end)
        )
        mViewBinding.flBottomBg.setBackgroundResource(bottomBg)
        // The button fill stays transparent so the background shows through; between themes only
        // its stroke colour, text colour and arrow icon change.
        mViewBinding.dlBottomBtn.applyShape(
            getColorById(R.color.common_transparent),
            DimensionUtils.dpToPxFromInt(20),
            strokeWidth = DimensionUtils.dpToPxFloat(0.5f),
            strokeColor = getColorById(R.color.reader_4D000000)
        )
        mViewBinding.tvText.setTextColor(getColorById(R.color.reader_80000000))
        mViewBinding.ivRightArrow.setImageResource(R.drawable.reader_ic_arrow_right_gray)
    }

    /**
     * 夜间阅读模式
     */
    fun applyNightStyle() {
        // Night mode uses one fixed palette whatever the colour style index is, and its gradient
        // end matches the bottom background as in day mode.
        val start: Int = R.color.reader_config_color_style_gradient_start_night
        val end: Int = R.color.reader_config_color_style_gradient_end_night
        mViewBinding.flTopCover.applyShape(
            gradientOrientation = 1,
            gradientStartColor = getColorById(start),
            gradientEndColor = getColorById(end)
        )
        mViewBinding.flBottomBg.setBackgroundResource(R.color.reader_config_color_style_gradient_end_night)
        mViewBinding.dlBottomBtn.applyShape(
            getColorById(R.color.common_transparent),
            DimensionUtils.dpToPxFromInt(20),
            strokeWidth = DimensionUtils.dpToPxFloat(0.5f),
            strokeColor = getColorById(R.color.reader_4DFFFFFF)
        )
        mViewBinding.tvText.setTextColor(getColorById(R.color.reader_80FFFFFF))
        mViewBinding.ivRightArrow.setImageResource(R.drawable.reader_ic_arrow_right_white)
    }


}

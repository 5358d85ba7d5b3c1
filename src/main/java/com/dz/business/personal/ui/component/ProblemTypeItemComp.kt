/*
 * Shows one selectable feedback problem type as a rounded, outlined label that the user can
 * toggle. onDataChanged copies the text and selected flag from the bound ProblemType. Each tap
 * flips the flag, writes it back into that same ProblemType object and reports it through
 * onTypeChanged, and setTextViewBg then applies the selected or unselected color pair through
 * applyTextStyle.
 */
package com.dz.business.personal.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.core.business.personal.data.ProblemType
import app.device.DimensionUtils
import app.device.Logger
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener
import app.ui.shape.setShapeBackground
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalFbkProblemTypeItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ProblemTypeItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFbkProblemTypeItemCompBinding, ProblemType?>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<ProblemTypeItemComp.ProblemTypeListener> {
    interface ProblemTypeListener : BaseActionListener {
        fun onTypeChanged(item: ProblemType?)
    }

    override var mActionListener: ProblemTypeListener? = null

    @SuppressLint("ResourceType")
    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onDataChanged(data: ProblemType?) {
        super.onDataChanged(data)
        mViewBinding.tvType.text = mData?.text
        // The !! requires bound data with a non-null selected flag; otherwise it throws
        // NullPointerException.
        mViewBinding.tvType.isSelected = mData?.selected!!
        setTextViewBg(mData?.selected!!)

    }

    override fun initObservers() {
        setClickListener(this){
            mViewBinding.tvType.isSelected = !mViewBinding.tvType.isSelected
            // Writing the flag back into mData keeps the item in step with the view, so the
            // listener and any later rebind see the new state.
            mData?.selected = mViewBinding.tvType.isSelected
            mActionListener?.onTypeChanged(mData)
            setTextViewBg(mData?.selected!!)
        }
    }

    private fun setTextViewBg(selected: Boolean) {
        if (selected) {
            applyTextStyle(R.color.common_FF7238, R.color.common_FF7238)
        } else {
            applyTextStyle(R.color.common_40_000000, R.color.common_FFF8F8F8_FF2E2E2E)
        }

    }

    /**
     * @param colorId 文字颜色
     * @param colorId2 边框颜色
     */
    @SuppressLint("ResourceType")
    fun applyTextStyle(colorId: Int, colorId2: Int) {
        // Color resources are read as strings and parsed, so each must resolve to a literal that
        // parseColor accepts, or it throws IllegalArgumentException. The fill color is the same in
        // both states; only the text and stroke colors change.
        mViewBinding.tvType.setTextColor(Color.parseColor(context.resources.getString(colorId)))
        mViewBinding.tvType.setShapeBackground(
            Color.parseColor(
                context.resources.getString(
                    R.color.common_FFF8F8F8_FF2E2E2E
                )
            ),
            DimensionUtils.dpToPx(17f),
            strokeWidth = DimensionUtils.dpToPx(1f),
            strokeColor = Color.parseColor(context.resources.getString(colorId2))
        )
        Logger.i("","")
    }
}

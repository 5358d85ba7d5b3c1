/*
 * Fills a recharge amount tile's binding from a RechargeMoneyBean and colours its bottom text by
 * selection. The interface methods forward to @JvmStatic functions in RechargeMoneyBlockDefaults
 * and pass the implementer in as block. bindMoneyBlock ends by calling block.setViewColor, so an
 * implementer's override of the colour step is the one that runs.
 */
package app.recharge.ui2

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.device.DimensionUtils
import app.device.StringUtils
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.recharge.R
import com.dz.business.recharge.databinding.RechargeMoneyBlockCompBinding

interface RechargeMoneyBlock {
    fun setViewColor(
        viewBinding: RechargeMoneyBlockCompBinding,
        isSelected: Boolean
    ) = RechargeMoneyBlockDefaults.applyTextColor(this, viewBinding, isSelected)

    fun bindMoneyBlock(viewBinding: RechargeMoneyBlockCompBinding, data: RechargeMoneyBean?) =
        RechargeMoneyBlockDefaults.bindMoneyBlock(this, viewBinding, data)

    object RechargeMoneyBlockDefaults {
        @JvmStatic
        fun applyTextColor(
            block: RechargeMoneyBlock,
            viewBinding: RechargeMoneyBlockCompBinding,
            isSelected: Boolean
        ) {
            // Selected tiles get common_FFFFFF_FFFFFF and others get common_90_FF7238, both
            // resolved against the text view's context.
            if (isSelected) {
                viewBinding.tvBottomDesc.setTextColor(
                    ContextCompat.getColor(
                        viewBinding.tvBottomDesc.context,
                        R.color.common_FFFFFF_FFFFFF
                    )
                )
            } else {
                viewBinding.tvBottomDesc.setTextColor(
                    ContextCompat.getColor(
                        viewBinding.tvBottomDesc.context,
                        R.color.common_90_FF7238
                    )
                )
            }
        }

        @JvmStatic
        fun bindMoneyBlock(
            block: RechargeMoneyBlock,
            mViewBinding: RechargeMoneyBlockCompBinding,
            data: RechargeMoneyBean?
        ) {
            // A null bean leaves the views as they are.
            data?.let {
                mViewBinding.run {
                    tvMoney.text = it.getMoneyText()
                    // A gearLx of 1 always shows desc; otherwise middleDesc is shown unless it is
                    // empty.
                    if (it.gearLx == 1 || TextUtils.isEmpty(it.middleDesc)) {
                        tvMoneyDesc.text = it.desc
                    } else {
                        tvMoneyDesc.text = it.middleDesc
                    }

                    if (StringUtils.isEmpty(
                            it.cornerMark
                        )
                    ) {
                        tvCorner.visibility = View.GONE
                    } else {
                        tvCorner.visibility = View.VISIBLE
                        tvCorner.text = it.cornerMark
                    }

                    // The bottom text is hidden when it is empty or when gearLx is 1, which
                    // matches the gearLx case above.
                    if (StringUtils
                            .isEmpty(it.bottomDesc) || (it.gearLx != null && it.gearLx == 1)
                    ) {
                        tvBottomDesc.visibility = View.GONE
                    } else {
                        tvBottomDesc.visibility = View.VISIBLE
                        tvBottomDesc.text = it.bottomDesc
                        val layout = tvBottomDesc.layoutParams as ConstraintLayout.LayoutParams
                        // Selected tiles get a wider margin on the left, right and bottom, while
                        // the top margin stays 0. toInt truncates, so a conversion of 5.1 px gives
                        // 5.
                        val dp = if (data.isSelected) 1.7f else 0.7f
                        val margin = DimensionUtils.dpToPx(dp).toInt()
                        layout.setMargins(margin, 0, margin, margin)
                    }

                    // Selection state is set on both views before the colour is applied, and the
                    // colour is applied even when the bottom text is hidden.
                    tvBottomDesc.isSelected = it.isSelected
                    clRoot.isSelected = it.isSelected
                    block.setViewColor(this, data.isSelected)
                }
            }
        }
    }
}

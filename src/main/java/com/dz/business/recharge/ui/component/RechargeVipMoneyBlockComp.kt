/*
 * Shows one VIP price tier as a fixed-size recycler cell. onDataChanged copies a
 * RechargeMoneyBean's title, amount, unit, description, corner mark and bottom note into the
 * views, then applies the bean's selection to the note, the root and the note's text colour. When
 * the bottom note is shown, its margins are wider for a selected tier. Taps send the adapter
 * position and the bean to the MoneyActionListener in mActionListener. createLayoutParams fixes
 * each cell's size no matter which list holds it.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.recharge.R
import com.dz.business.recharge.databinding.RechargeVipMoneyBlockCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.device.DimensionUtils
import app.device.StringUtils
import app.recharge.callback.MoneyActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * @Description vip档位组件
 */
class RechargeVipMoneyBlockComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<RechargeVipMoneyBlockCompBinding, RechargeMoneyBean>(
        context,
        attrs,
        defStyleAttr
    ), ActionListenerHost<MoneyActionListener> {

    override fun onDataChanged(bean: RechargeMoneyBean?) {
        super.onDataChanged(bean)
        // Inside run the bean is the nearest receiver, so isSelected and isSupportSelectedPay are
        // read from the bean when it declares them. A null bean changes nothing.
        bean?.run {
            mViewBinding.tvTitle.text = bean.topDesc
            mViewBinding.tvMoney.text = bean.moneyText
            mViewBinding.tvMoneyUnit.text = bean.moneyUnit
            mViewBinding.tvMoneyDes.text = bean.desc
            if (StringUtils.isEmpty(bean.cornerMark)) {
                mViewBinding.tvCorner.visibility = GONE
            } else {
                mViewBinding.tvCorner.visibility = VISIBLE
                mViewBinding.tvCorner.text = bean.cornerMark
            }
            // An empty bottom note is removed with GONE. A non-empty one gets left, right and
            // bottom margins of 0.7dp, or 1.7dp when selected, and no top margin.
            if (StringUtils.isEmpty(bean.bottomDesc)) {
                mViewBinding.tvBottomDesc.visibility = GONE
            } else {
                mViewBinding.tvBottomDesc.visibility = VISIBLE
                mViewBinding.tvBottomDesc.text = bean.bottomDesc
                val params = mViewBinding.tvBottomDesc.layoutParams as ConstraintLayout.LayoutParams
                // toInt drops the fraction of the pixel value rather than rounding it.
                val margin = DimensionUtils.dpToPx(0.7F).toInt()
                var finalMargin = margin;
                if (isSelected) {
                    finalMargin = DimensionUtils.dpToPx(1.7F).toInt()
                }

                // Margins are only touched while the note is shown, so a hidden note keeps
                // whatever margins it had from an earlier bean.
                params.setMargins(finalMargin, 0, finalMargin, finalMargin)

            }
            // Selection is applied to the note and the root even when the note is hidden, so the
            // note's state is already right when a later bean shows it.
            mViewBinding.tvBottomDesc.setSelected(isSelected)
            mViewBinding.clRoot.setSelected(isSelected)
            updateBottomDescColor(isSupportSelectedPay, isSelected)

        }
    }

    /**
     * A selected cell gets common_FFFFFF_FFFFFF note text and every other cell gets
     * common_90_FF7238. Both colours are resolved through getColorById.
     */
    fun updateBottomDescColor(supportSelectedPay: Boolean, selected: Boolean) {
        if (selected) {
            mViewBinding.tvBottomDesc.setTextColor(getColorById(R.color.common_FFFFFF_FFFFFF))
        } else {
            mViewBinding.tvBottomDesc.setTextColor(getColorById(R.color.common_90_FF7238))
        }
    }

    override fun initListener() {
        setClickListener(this) {
            // A tap is forwarded only after a bean is bound and while a listener is set. The
            // position comes from getRecyclerViewItemPosition below.
            mData?.let {
                mActionListener?.onMoneyItemClick(recyclerViewItemPosition, it)
            }
        }
    }

    override fun initObservers() {
    }

    override fun initData() {
    }


    override var mActionListener: MoneyActionListener? = null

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
     * Every cell gets 104dp by 130dp, converted to whole pixels, whatever recycler view or item
     * view is passed in.
     */
    override fun createLayoutParams(recyclerView: DzRecyclerView?, itemView: View?): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            DimensionUtils.dpToPxInt(104),
            DimensionUtils.dpToPxInt(130)
        )
    }
}

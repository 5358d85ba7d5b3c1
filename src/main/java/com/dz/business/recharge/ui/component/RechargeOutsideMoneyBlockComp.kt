/*
 * Shows one outside-purchase price tier as a recycler cell. onDataChanged copies a
 * RechargeMoneyBean's amount, unit, gift text and corner mark into the bound views, and it mirrors
 * the bean's selection onto the root. A tap sends the cell's adapter position and its bound bean
 * to the MoneyActionListener held in mActionListener. The cell, the parent list and the position
 * are all looked up from this view through RecyclerCellHelper.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.recharge.databinding.RechargeOutsideMoneyBlockCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.recharge.callback.MoneyActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * @Description 外购billing档位组件
 */
class RechargeOutsideMoneyBlockComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<RechargeOutsideMoneyBlockCompBinding, RechargeMoneyBean>(
        context,
        attrs,
        defStyleAttr
    ), ActionListenerHost<MoneyActionListener> {

    override fun onDataChanged(bean: RechargeMoneyBean?) {
        super.onDataChanged(bean)
        // run makes the bean the nearest receiver, so unqualified gearLx, isSelected and
        // isSupportSelectedPay read the bean's members where it declares them. A null bean leaves
        // the views as they were.
        bean?.run {
            mViewBinding.tvMoney.text = bean.moneyText
            mViewBinding.tvMoneyUnit.text = bean.moneyUnit
            // When gearLx is 1, desc is always shown. Other tiers show middleDesc and fall back to
            // desc only when middleDesc is empty. For example, gearLx 2 with middleDesc "x" shows
            // "x".
            if (gearLx == 1 || TextUtils.isEmpty(bean.middleDesc)) {
                mViewBinding.tvMoneyGift.text = bean.desc
            } else {
                mViewBinding.tvMoneyGift.text = bean.middleDesc
            }
            // An empty or null corner text hides the badge with GONE, so it takes no space. A
            // later bean with text makes it visible again, which matters because cells are
            // rebound.
            if (TextUtils.isEmpty(bean.cornerMark)) {
                mViewBinding.tvCorner.visibility = GONE
            } else {
                mViewBinding.tvCorner.visibility = VISIBLE
                mViewBinding.tvCorner.text = bean.cornerMark
            }

            mViewBinding.clRoot.setSelected(isSelected)

            setViewColor(isSupportSelectedPay)
        }
    }

    override fun initListener() {
        setClickListener(this) {
            // Nothing is sent before a bean is bound or while no listener is set. The position
            // comes from getRecyclerViewItemPosition below.
            mData?.let {
                mActionListener?.onMoneyItemClick(recyclerViewItemPosition, it)
            }
        }
    }

    private fun setViewColor(supportSelectedPay: Boolean) {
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
}

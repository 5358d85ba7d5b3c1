/*
 * Shows one payment method as a recycler cell with its name, icon and selected tag, and dims it
 * when the method cannot be used with the chosen amount. onDataChanged binds a RechargePayWayBean.
 * A tap forwards the cell's adapter position and its bean to the nested PayWayListener.
 * RecyclerCellHelper supplies the cell, the parent list and the position from this view.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.recharge.databinding.RechargePayWayBlockCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.image.loadImage
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * @Description 支付方式选择组件
 */
class RechargePayWayBlockComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<RechargePayWayBlockCompBinding, RechargePayWayBean>(
        context,
        attrs,
        defStyleAttr
    ), ActionListenerHost<RechargePayWayBlockComp.PayWayListener> {


    override fun onDataChanged(bean: RechargePayWayBean?) {
        super.onDataChanged(bean)
        // A null bean leaves the name, tag, icon and alpha as they were.
        bean?.let {
            mViewBinding.tvPayWayName.text = it.title
            mViewBinding.imgPaySelectTag.isSelected = it.isSelected
            mViewBinding.imgIcon.loadImage(it.icon)
            // Only the alpha changes here: 1 for usable methods and 0.3 for unsupported ones. The
            // row stays visible either way, and the click listener below does not check this flag.
            if (it.isSupportSelectedMoney) {
                mViewBinding.rlRoot.setAlpha(1F)
            } else {
                mViewBinding.rlRoot.setAlpha(0.3F)
            }
        }
    }

    override fun initListener() {
        setClickListener(this) {
            mData?.let {
                // This fires only when a bean is bound and a listener is set, so data is never
                // null here even though the callback's type allows it.
                mActionListener?.onPayWayClick(recyclerViewItemPosition, it)
            }
        }
    }

    override fun initObservers() {
    }

    override fun initData() {
    }


    /**
     * The hosting list implements this callback to learn which pay way row was tapped. position is
     * the adapter position of that cell.
     */
    interface PayWayListener : ActionListener {
        fun onPayWayClick(position: Int, data: RechargePayWayBean?)
    }

    override var mActionListener: PayWayListener? = null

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

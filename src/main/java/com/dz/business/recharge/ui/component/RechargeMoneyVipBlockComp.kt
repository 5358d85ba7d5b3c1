/*
 * Shows one VIP recharge amount, using the same binding class as the regular amount block. Data
 * binding goes through bindMoneyBlock from RechargeMoneyBlock. A tap passes the list position and
 * the bound bean to mActionListener, and does nothing when either is missing.
 */
package com.dz.business.recharge.ui.component

import android.content.Context
import android.util.AttributeSet
import app.device.ScreenUtils
import app.recharge.callback.MoneyActionListener
import app.recharge.ui2.RechargeMoneyBlock
import app.ui.listener.ActionListenerHost
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.recharge.databinding.RechargeMoneyBlockCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * VIP充值金额块组件。
 *
 * 配置方法：
 * - 实现[MoneyActionListener]接口并设置给组件。
 * - 充值数据通过[RechargeMoneyBean]绑定。
 */
class RechargeMoneyVipBlockComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIConstraintComponent<RechargeMoneyBlockCompBinding, RechargeMoneyBean>(
    context, attrs, defStyleAttr
), ActionListenerHost<MoneyActionListener>, RechargeMoneyBlock {

    override var mActionListener: MoneyActionListener? = null

    override fun onDataChanged(item: RechargeMoneyBean?) {
        super.onDataChanged(item)
        bindMoneyBlock(mViewBinding, item)
    }

    /**
     * The tap is forwarded only when mData is non-null; the listener call is skipped when no
     * listener is set.
     */
    override fun initObservers() {
        setClickListener(this) {
            mData?.let {
                mActionListener?.onMoneyItemClick(recyclerViewItemPosition, it)
            }
        }
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    /**
     * The height is forced to exactly 96 dp in pixels whatever the parent offers, while the width
     * spec is passed through as given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                ScreenUtils.dpToPx(context, 96), MeasureSpec.EXACTLY
            )
        )
    }

}

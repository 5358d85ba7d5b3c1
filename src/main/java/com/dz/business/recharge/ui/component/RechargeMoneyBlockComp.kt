/*
 * Shows one selectable recharge amount with a fixed height. onDataChanged hands the binding and
 * the bean to bindMoneyBlock from RechargeMoneyBlock, which fills the views. A tap sends the list
 * position and the bound bean to mActionListener, and does nothing when there is no data or no
 * listener.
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
 * 充值金额块组件。
 *
 * 主要功能：
 * - 绑定并展示 [RechargeMoneyBean] 各字段
 * - 通过 [MoneyActionListener] 回调点击事件
 *
 * 注意：需要设置 ActionListener，否则点击无效。
 */
class RechargeMoneyBlockComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<RechargeMoneyBlockCompBinding, RechargeMoneyBean>(
    context, attrs, defStyleAttr
), ActionListenerHost<MoneyActionListener>, RechargeMoneyBlock {


    override var mActionListener: MoneyActionListener? = null

    override fun onDataChanged(item: RechargeMoneyBean?) {
        super.onDataChanged(item)
        bindMoneyBlock(mViewBinding, item)
    }

    /**
     * The parent's height spec is discarded and replaced with exactly 96 dp converted to pixels,
     * so every block has the same height. The width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                ScreenUtils.dpToPx(context, 96), MeasureSpec.EXACTLY
            )
        )
    }

    override fun initData() {

    }

    override fun initObservers() {
        // Uses recyclerViewItemPosition so the listener can tell which entry in the list was
        // tapped.
        setClickListener(this) {
            mData?.let {
                mActionListener?.onMoneyItemClick(recyclerViewItemPosition, it)
            }
        }
    }

    override fun initListeners() {

    }
}

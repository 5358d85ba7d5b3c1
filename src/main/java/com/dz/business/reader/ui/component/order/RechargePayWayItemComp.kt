/*
 * Renders one recharge payment method as a list row and reports taps on it. Data arrives through
 * onDataChanged, which sets the title, icon and selection mark. The click handler reads the same
 * bound bean and only forwards taps to mActionListener when that bean is valid.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.util.AttributeSet

import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.reader.databinding.ReaderPayWayItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

import app.image.load as loadUrl
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener

/**
 * 充值支付方式等对象
 */
class RechargePayWayItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderPayWayItemCompBinding, RechargePayWayBean>(
    context, attrs, defStyleAttr
), ActionListenerHost<RechargePayWayItemComp.ActionListener> {

    /**
     * A null bean leaves the views showing whatever was bound before; otherwise the title and icon
     * always refresh.
     */
    override fun onDataChanged(bean: RechargePayWayBean?) {
        super.onDataChanged(bean)
        if(bean ==null){
            return
        }
        mViewBinding.tvPayWayName.text = bean.title
        val imgIcon = mViewBinding.imgIcon
        imgIcon.loadUrl(bean.icon)
        // Invalid methods are dimmed and never show the selection mark, even when the bean's
        // isSelected is true.
        if (bean.isValid) {
            mViewBinding.rlRoot.alpha = 1.0f
            mViewBinding.imgPaySelectTag.isSelected = bean.isSelected
        } else {
            mViewBinding.rlRoot.alpha = 0.3f //不可用时半透明显示
            mViewBinding.imgPaySelectTag.isSelected = false
        }
    }

    override var mActionListener: RechargePayWayItemComp.ActionListener? = null

    /**
     * Taps are dropped while no bean is bound or the bound bean is invalid; otherwise the listener
     * receives the item position and the bean.
     */
    override fun initListener() {
        setClickListener(this) {
            mData?.takeIf { it.isValid }?.let { bean ->
                mActionListener?.onItemClick(recyclerViewItemPosition, bean)
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    interface ActionListener : BaseActionListener {
        /**
         * The default routes clicks to onItemSelected, so implementers need only provide that
         * method.
         */
        fun onItemClick(position: Int, bean: RechargePayWayBean) = onItemSelected(position, bean)

        /** The form the pay way list implements. */
        fun onItemSelected(position: Int, bean: RechargePayWayBean)
    }
}

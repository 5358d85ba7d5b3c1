/*
 * Title bar component that pads itself below the status bar and forwards taps on its back icon and
 * rule text to an optional ActionListener supplied by the host. The RecyclerCellHelper overrides
 * let it find its cell, parent list and adapter position when it sits inside a DzRecyclerView.
 */
package com.dz.business.welfare.ui.component

import android.content.Context
import android.util.AttributeSet
import app.device.ScreenUtils
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.welfare.databinding.WelfareTitleBarBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class WelfareTitleBarComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : UIConstraintComponent<WelfareTitleBarBinding, Any>(context, attrs, defStyle),
    ActionListenerHost<WelfareTitleBarComp.ActionListener> {

    override fun initView() {
        // 顶部留出状态栏高度
        setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
    }

    override fun initData() {

    }

    override fun initListener() {
        // Both handlers use safe calls, so taps do nothing until a host assigns mActionListener.
        setClickListener(mViewBinding.ivBack) {
            mActionListener?.onBackClick()
        }
        setClickListener(mViewBinding.tvRule) {
            mActionListener?.onRuleClick()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override var mActionListener: ActionListener? = null

    interface ActionListener : app.ui.listener.ActionListener {
        fun onBackClick()
        fun onRuleClick()
    }
}

/*
 * Dialog that shows whether notifications are enabled and, if they are not, sends the user to the
 * push settings. initData asks WelfareOpenPushDialogVM for the current state and caches it in
 * pushEnabled. initView and the button handler both read that cached flag, so the state is sampled
 * once when the dialog is set up. The main button dismisses the dialog in every case.
 */
package com.dz.business.welfare.ui.page

import android.content.Context
import app.base.host.StateHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.welfare.R
import com.dz.business.welfare.databinding.WelfareDialogOpenPushBinding
import com.dz.business.welfare.vm.WelfareOpenPushDialogVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class WelfareOpenPushDialog(context: Context) :
    BaseDialogComp<WelfareDialogOpenPushBinding, WelfareOpenPushDialogVM>(context) {
    /**
     * Defaults to false, so if initView ran before initData, the incomplete layout would be shown.
     */
    private var pushEnabled: Boolean = false

    override fun initData() {
        pushEnabled = mViewModel.checkPushEnabled(context)
    }

    override fun initView() {
        if (!pushEnabled) {
            // 未开启通知 -> 步骤1未完成
            mViewBinding.ivPlan1TvIc.setImageResource(R.drawable.welfare_add_shelf_plan_title_ic_incomplete)
            mViewBinding.tvPlan1.text = context.getString(R.string.welfare_step_1_incomplete)
            mViewBinding.tvPlan1.alpha = 1f
            // Unlike the widget dialog, this branch does not replace the content text; only its
            // alpha changes, between 1 and 0.4.
            mViewBinding.tvPlan1Content.alpha = 1f
            mViewBinding.ivPlan1Ic.setImageResource(R.drawable.welfare_open_notification_step_1_incomplete)
            mViewBinding.tvButton.text = context.getString(R.string.welfare_to_complete)
        } else {
            // 已开启通知 -> 步骤1已完成
            mViewBinding.ivPlan1TvIc.setImageResource(R.drawable.welfare_add_shelf_plan_title_ic_completed)
            mViewBinding.tvPlan1.text = context.getString(R.string.welfare_step_1_completed)
            mViewBinding.tvPlan1.alpha = 0.4f
            mViewBinding.tvPlan1Content.alpha = 0.4f
            mViewBinding.ivPlan1Ic.setImageResource(R.drawable.welfare_open_notification_step_1_completed)
            mViewBinding.tvButton.text = context.getString(R.string.welfare_i_got_it)
        }
    }

    override fun initListener() {
        setClickListener(mViewBinding.ivDismiss) {
            dismiss()
        }
        setClickListener(mViewBinding.tvButton) {
            if (!pushEnabled) {
                // Sets the host's isVisible value to true before leaving for the settings screen.
                // When notifications were already on, the tap only dismisses.
                StateHost.HOLDER.resolveHost().isVisible().value = true
                mViewModel.openPushSettings(context)
            }
            dismiss()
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
}

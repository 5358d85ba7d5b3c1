/*
 * Reward confirmation dialog that shows the awarded amount from the view model's intent. It closes
 * itself after 1.8 seconds or when the background is tapped. initData makes the dialog cancelable,
 * sets the dim colour and schedules the timed dismiss, and onDetachedFromWindow cancels that
 * scheduled task.
 */
package com.dz.business.welfare.ui.page

import android.content.Context
import android.view.View
import app.coroutine.scope.CoroutineScopeHolder
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.R
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.welfare.databinding.WelfareDialogReceiveSuccessBinding
import com.dz.business.welfare.vm.WelfareDialogVM
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class WelfareReceiveSuccessDialog(context: Context) :
    BaseDialogComp<WelfareDialogReceiveSuccessBinding, WelfareDialogVM>(context) {
    private var countdownTask: CoroutineScopeHolder? = null
    private val delayMillis: Long = 1800L

    override fun initData() {
        dialogSetting.setCancelable(true)
        dialogSetting.backgroundColor = getColorById(R.color.common_75_000000_60_000000)
        countdownTask = TaskManager.schedule(delayMillis) {
            // 1.8秒关闭弹窗
            this@WelfareReceiveSuccessDialog.dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before the super call stops the scheduled dismiss from firing after the view
        // has left its window, for example when a tap has already closed it.
        countdownTask?.cancelScope()
        super.onDetachedFromWindow()
    }

    override fun initView() {
        mViewBinding.tvAward.text = "+${mViewModel.intent?.award}看点"
        // tvTomorrow is hidden only when from equals 0. A null intent gives null == 0, which is
        // false, so the view stays visible.
        mViewBinding.tvTomorrow.visibility =
            if (mViewModel.intent?.from == 0) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        setClickListener(mViewBinding.clBg) {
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

/*
 * Shows a non-cancelable dialog for a failed order query. Its text and two button labels come from
 * the view model's intent, and each tap is passed to the intent's callback before the dialog
 * closes. initListeners copies the intent values into fields, initData writes those fields into
 * the views, and initObservers wires the close, confirm and cancel taps.
 */
package com.dz.business.recharge.ui.dialog

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.recharge.databinding.RechargeOrderQueryFailedDialogBinding
import com.dz.business.recharge.vm.OrderQueryFailedVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * 订单查单失败弹窗
 */
class OrderQueryFailedDialog(
    context: Context
) : BaseDialogComp<RechargeOrderQueryFailedDialogBinding, OrderQueryFailedVM>(
    context
) {

    // 弹窗内容
    private var content: String = ""

    // 确定按钮文案
    private var leftButtonText: String = ""

    // 取消按钮文案
    private var rightButtonText: String = ""

    override fun initListeners() {
        dialogSetting.setCancelable(false)
        mViewModel.intent?.apply {
            // With no intent, all three texts stay empty strings and initData shows blank labels.
            this@OrderQueryFailedDialog.content = this.content
            leftButtonText = this.leftBtnText
            rightButtonText = this.rightBtnText
        }
    }

    override fun initData() {
        mViewBinding.tvContent.text = content
        mViewBinding.btnSure.text = leftButtonText
        mViewBinding.btnCancel.text = rightButtonText
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun initObservers() {
        setClickListener(mViewBinding.imgClose) {
            // 关闭
            mViewModel.intent?.callback?.dismiss()
            dismiss()
        }

        // Only the confirm button reports onRightClick; the close icon and the cancel button both
        // report dismiss, and every tap then closes the dialog.
        setClickListener(mViewBinding.btnSure) {
            mViewModel.intent?.callback?.onRightClick()
            dismiss()
        }

        setClickListener(mViewBinding.btnCancel) {
            // 关闭
            mViewModel.intent?.callback?.dismiss()
            dismiss()
        }
    }
}

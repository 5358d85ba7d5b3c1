/*
 * Confirmation dialog for deleting read records. Cancel dismisses the dialog. Confirm passes the
 * dialog to the view model's intent via doSureBack, which decides whether to dismiss it. Nothing
 * happens when the intent is null.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.shelf.databinding.ShelfReadRecordDeleteDialogCompBinding
import com.dz.business.shelf.vm.ReadRecordDeleteDialogCompVM

/**
 * @Description 阅读记录删除提示弹框
 */
class ReadRecordDeleteDialogComp(context: Context) :
        BaseDialogComp<ShelfReadRecordDeleteDialogCompBinding, ReadRecordDeleteDialogCompVM>(context) {

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvCancel) {
            this.dismiss()
        }
        setClickListener(mViewBinding.tvDetermine) {
            mViewModel.intent?.doSureBack(this)
        }
    }
}

/*
 * Asks the user to confirm deleting shelf books. Cancel only dismisses; confirm dismisses and then
 * passes the checkbox state to the view model's intent.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import com.dz.business.base.R
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.shelf.databinding.ShelfDeleteDialogCompBinding
import com.dz.business.shelf.vm.ShelfDeleteVM

class ShelfDeleteDialogComp(context: Context) :
    BaseDialogComp<ShelfDeleteDialogCompBinding, ShelfDeleteVM>(context) {
    override fun initData() {
        mViewBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewBinding.checkBox.isChecked = isChecked
        }
    }

    override fun initListeners() {
        // Sets the dim color drawn behind the dialog.
        dialogSetting.backgroundColor = getColorById(R.color.common_75_000000_60_000000)
    }

    override fun initObservers() {
        setClickListener(mViewBinding.tvCancel) { dismiss() }
        setClickListener(mViewBinding.tvDetermine) { confirmDelete() }
    }
    fun confirmDelete() {
        dismiss()
        // If the intent is null, nothing is reported; the checkbox is still read from the binding
        // after dismiss.
        mViewModel.intent?.doSureBack(mViewBinding.checkBox.isChecked)
    }
}

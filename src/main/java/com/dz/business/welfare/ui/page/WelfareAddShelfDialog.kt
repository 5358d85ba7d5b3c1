/*
 * Dialog with no data or view setup of its own; its only behaviour is closing when the dismiss
 * icon is tapped. Its layout comes from WelfareDialogAddShelfBinding, and it uses the same
 * WelfareDialogVM type as the widget and reward dialogs.
 */
package com.dz.business.welfare.ui.page

import android.content.Context
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.welfare.databinding.WelfareDialogAddShelfBinding
import com.dz.business.welfare.vm.WelfareDialogVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class WelfareAddShelfDialog(context: Context) :
    BaseDialogComp<WelfareDialogAddShelfBinding, WelfareDialogVM>(context) {
    override fun initView() {

    }

    override fun initListener() {
        setClickListener(mViewBinding.ivDismiss) {
            dismiss()
        }
    }

    /**
     * The three recycler overrides delegate to RecyclerCellHelper to find this view's cell, parent
     * list and adapter position.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun initData() {

    }
}

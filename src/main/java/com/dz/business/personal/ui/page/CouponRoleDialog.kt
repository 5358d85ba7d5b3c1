package com.dz.business.personal.ui.page

import android.content.Context
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.databinding.PersonalCouponRoleDialogBinding
import com.dz.business.personal.vm.CouponRoleVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class CouponRoleDialog(context: Context) :
    BaseDialogComp<PersonalCouponRoleDialogBinding, CouponRoleVM>(context) {

    /**
     * These getters delegate to RecyclerCellHelper and are resolved again on every access.
     */
    override val recyclerCell: RecyclerCell
        get() = RecyclerCellHelper.getCell(this)

    override val recyclerView: DzRecyclerView?
        get() = RecyclerCellHelper.getParentRecyclerView(this)

    override val recyclerViewItemPosition: Int
        get() = RecyclerCellHelper.getAdapterPosition(this)

    override fun initPageComponent() {
        // The intent may be null. Title and rule are each applied only when non-null, otherwise
        // the layout's own text stays.
        mViewModel.intent?.apply {
            title?.let { mViewBinding.tvTitle.text = it }
            rule?.let { mViewBinding.tvContent.text = it }
        }
    }

    override fun initListener() {
        mViewBinding.ivClose.setClickListener {
            dismiss()
        }
    }

    override fun initObserver() {
    }
}

/*
 * Dialog that shows the coupon rule title and text from its view model's intent and closes on the
 * close button. The three recycler overrides find its cell, parent list and adapter position
 * through RecyclerCellHelper.
 */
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

    override fun getRecyclerCell(): RecyclerCell<*> = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int = RecyclerCellHelper.getAdapterPosition(this)

    override fun initData() {
        // When the intent is null nothing is set; a null title or rule leaves that view's current
        // text unchanged.
        mViewModel.intent?.apply {
            title?.let { mViewBinding.tvTitle.text = it }
            rule?.let { mViewBinding.tvContent.text = it }
        }
    }

    override fun initListener() {
        setClickListener(mViewBinding.ivClose) {
            dismiss()
        }
    }

    override fun initObservers() {
    }
}

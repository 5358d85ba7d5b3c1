/*
 * A dialog that slides in from the bottom and shows a description built by the view model, with
 * links that can be tapped. It has three buttons. The enter button starts the route from
 * TeenagerMR's enterTeenager and then closes the dialog. The confirm and close buttons only
 * dismiss it. Recycler lookups go to RecyclerCellHelper, which is passed this component.
 */
package com.dz.business.teenager.ui.compoment

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.teenager.R
import com.dz.business.teenager.databinding.TeenagerModeDialogCompBinding
import com.dz.business.teenager.vm.TeenagerModeDialogCompVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * 进入青少年模式弹框
 */
class TeenagerModeDialogComp(context: Context):BaseDialogComp<TeenagerModeDialogCompBinding, TeenagerModeDialogCompVM>(context) {

    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
       return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun getEnterAnim(): Int =
        R.anim.common_bottom_in
    override fun getExitAnim(): Int =
        R.anim.common_bottom_out

    override fun initData() {
        mViewBinding.tvDec.text = mViewModel.buildDialogText(context)
        // Without a link movement method, clickable spans in the text from buildDialogText do not
        // get touch events.
        mViewBinding.tvDec.movementMethod = LinkMovementMethod.getInstance()//必要的，否则点击事件无响应
        // A fully transparent highlight hides the colour flash on a tapped span.
        mViewBinding.tvDec.setHighlightColor(Color.parseColor("#00000000")) //去掉点击后的高亮效果
    }

    override fun initListener() {

        //进入青少年模式
        mViewBinding.tvEnterTeenagerMode.doClick {
            TeenagerMR.get().enterTeenager().start()
            dismiss()
        }

        //确定
        mViewBinding.tvDetermine.doClick {
            dismiss()
        }

        //关闭按钮
        mViewBinding.ivClose.doClick {
            dismiss()
        }
    }

    override fun initObservers() {
    }
}

/*
 * A dialog marked as not dismissable that offers two ways out. Cancel calls
 * AppManager.redirectToLogin, and confirm starts the password route with the
 * TYPE_TURN_OFF_TEEN_MODE type. Neither button dismisses it. Its only dismiss call runs when
 * BottomBarStore's observeSelected value turns false for the bound lifecycle owner. Returning -1
 * for both animations marks the dialog as having no enter or exit animation.
 */
package com.dz.business.teenager.ui.compoment

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bridge.util.AppManager
import com.dz.business.teenager.databinding.TeenagerTransfiniteDialogCompBinding
import com.dz.business.teenager.vm.TransfiniteDialogCompVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import app.navigation.bar.BottomBarStore
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

/**
 * 使用时长超出限制
 */
class TransfiniteDialogComp(context: Context):BaseDialogComp<TeenagerTransfiniteDialogCompBinding,TransfiniteDialogCompVM>(context) {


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
        -1
    override fun getExitAnim(): Int =
        -1

    override fun onLifecycleBound(owner: LifecycleOwner, tag: String) {
        super.onLifecycleBound(owner, tag)
        // TeenagerModeActivity opens this dialog when the same source posts true. A later false is
        // taken as the end of that state and closes the dialog.
        BottomBarStore.get().observeSelected().observe(owner){
            if (!it){
                dismiss()
            }
        }
    }



    override fun initData() {
        // Set in initData so the dialog is not dismissable from the start of its life.
        dialogSetting.setDismissable(false)
    }


    override fun initListener() {
        //取消
        mViewBinding.tvCancel.doClick {
            AppManager.redirectToLogin()
        }
        //确定
        mViewBinding.tvSure.doClick {
            // The password screen opens on top, and this dialog stays open until observeSelected
            // reports false.
            TeenagerMR.get().teenagerSetPassword().apply {
                type = TeenagerPasswordIntent.TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE
            }.start()
        }
    }

    override fun initObservers() {
    }



}

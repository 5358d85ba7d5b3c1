/*
 * Shows a cancelable dialog whose title comes from the view model's intent. Tapping close
 * dismisses it, and tapping the title starts another demo dialog with a fixed title. initListeners
 * sets cancelability and the background color through dialogSetting. The lifecycle and observer
 * hooks are empty.
 */
package com.dz.business.demo.ui.dialog

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.device.Logger
import com.dz.business.base.R
import com.dz.business.base.demo.DemoMR
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.demo.databinding.DemoDialogBinding
import com.dz.business.demo.vm.DemoDialogVM

class DemoDialogComp(context: Context) :
    BaseDialogComp<DemoDialogBinding, DemoDialogVM>(context) {
    override fun initData() {
        // A missing intent or title falls back to an empty label.
        mViewBinding.tvTitle.text = mViewModel.intent?.title ?: ""

        setClickListener(mViewBinding.tvClose) {
            dismiss()
        }

        setClickListener(mViewBinding.tvTitle) {
            // Each tap builds a fresh request from DemoMR, sets its title and starts it.
            DemoMR.instance.dialog().apply {
                title = "word"
            }.start()

        }
    }

    override fun initListeners() {
        Logger.d("PDialogComponent", "DemoDialogComp initData")
        dialogSetting.setCancelable(true)
        dialogSetting.backgroundColor = getColorById(R.color.common_75_000000_60_000000)

    }

    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {

    }

    override fun initObservers() {

    }

}

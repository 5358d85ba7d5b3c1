/*
 * A log-out confirmation dialog with fixed Chinese title, content and button texts. OK hands the
 * dialog to the view model's exitLogin, and cancel only dismisses. After attachLifecycle, a
 * StatusComponent built over the content view follows the view model's delegate.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.personal.databinding.PersonalExitAccountDialogCompBinding
import com.dz.business.personal.vm.ExitAccountVM

class ExitAccountDialogComp(context: Context) :
    BaseDialogComp<PersonalExitAccountDialogCompBinding, ExitAccountVM>(context) {

    /**
     * Lazy, so it is built on first use, from the delegate observer, once the view binding exists.
     */
    private val statusComponent by lazy { StatusComponent(mViewBinding.contentView) }

    /**
     * Base back handling runs first, then any pending request is cancelled. Returning true marks
     * the event as handled.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        mViewModel.cancelRequest()
        return true
    }

    override fun initData() {
        // The fixed texts are applied only when an intent is present; otherwise the layout's texts
        // stay.
        mViewModel.intent?.let {
            mViewBinding.tvTitle.text = "退出登录"
            mViewBinding.tvContent.text = "确认退出账号吗？"
            mViewBinding.btnCancel.text = "取消"
            mViewBinding.btnOk.text = "确认"
        }
    }

    override fun initObservers() {
        clickNoMultiple(mViewBinding.btnCancel) {
            dismiss()
        }
        clickNoMultiple(mViewBinding.btnOk) {
            // The dialog is not dismissed here; whether it closes is left to exitLogin, which
            // receives this dialog.
            mViewModel.exitLogin(this)
        }
    }

    override fun initListeners() {
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // The base attach runs before the observer is added.
        super.attachLifecycle(lifecycleOwner)

        // 展示状态发生变化时 更新状态组件
        mViewModel.delegate.observe(lifecycleOwner) { statusComponent.bindData(it) }
    }
}

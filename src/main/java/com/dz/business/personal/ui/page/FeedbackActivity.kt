/*
 * Feedback form screen that checks the chosen problem type and the optional phone number, then
 * passes description, image list, phone and type to the view model to submit. A picked image comes
 * back through onActivityResult, is turned into a path and uploaded. The view model's image URL
 * and submit result LiveData are observed from attachLifecycle, and each token change from the
 * user store triggers a storage permission request.
 */
package com.dz.business.personal.ui.page

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.user.login.UserStateStore
import app.device.PermissionHelper
import app.toast.ToastUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalFeedbackActivityBinding
import com.dz.business.personal.vm.FeedbackActivityVM

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity<PersonalFeedbackActivityBinding, FeedbackActivityVM>() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result reaches the view model, which gets requestCode and resultCode
        // along with the data to work out the path that is then uploaded.
        val path = viewModel.getPathFromResult(this, requestCode, resultCode, data)
        viewModel.uploadImage(path)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // PermissionHelper receives the grant results before the base class does.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 登录发生变化，这里获取存储权限
     */
    private fun onUserChanged(token: String?) {
        // Runs for every token the observer emits, null included, and does not use the token
        // value.
        viewModel.requestStoragePermission(this)
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // The image and result observers are registered here with the owner passed in, not in
        // initObserver.
        watch(lifecycleOwner)
    }

    override fun initPageComponent() {
        // do noting
    }

    override fun initEvents() {
        // 用户变化
        UserStateStore.getInstance().observeToken().observe(this){
            onUserChanged(it)
        }
        // 点击提交
        setClickListener(mViewBinding.btnSubmit) {
            val type = mViewBinding.typeComp.problemTypeData
            if (type.isNullOrEmpty()) {
                // 未选择反馈类型
                ToastUtils.showToastRes(R.string.personal_feedback_type_error)
                return@setClickListener
            }
            val phone = mViewBinding.contactInformationComp.phoneNumber
            // An empty phone number is accepted. Otherwise only the length is checked, so a
            // 10-character entry is rejected and any 11 characters pass.
            if (phone.isNotEmpty() && phone.length != 11) {
                // 如果填写了手机号，但是不是11位
                ToastUtils.showToastRes(R.string.personal_feedback_phone_number_error)
                return@setClickListener
            }
            val des = mViewBinding.typeComp.problemDec
            val listFiles = mViewBinding.uploadPicturesComp.imgList
            // The description and the image list are passed on without any checks.
            viewModel.submitFeedback(des, listFiles, phone, type)
        }
        viewModel.observeView(this, object : FeedbackActivityVM.FeedbackErrorCallback {
            override fun onError(error: String?) {
                // A null error message falls back to the network error text.
                val msg = error ?: getString(R.string.personal_network_error)
                ToastUtils.showToastIfNotEmpty(msg)
            }

        })
    }

    override fun initObserver() {
        // 这里用detachLifecycle()方法
    }

    /**
     * 如果做了意见反馈任务，有图片路径返回
     */
    private fun onPictureSelected(url: String) {
        // An empty URL only shows the picture limit tip. Any other URL is added to the upload
        // pictures component.
        if (url.isEmpty()) {
            ToastUtils.showToastIfNotEmpty(getString(R.string.personal_feedback_picture_overrun_tips))
        } else {
            mViewBinding.uploadPicturesComp.onDataChanged(url)
        }
    }

    /**
     * 如果提交了了意见反馈任务，提交结果
     */
    private fun onSubmitResult(code: Int?) {
        val code2 = viewModel.successCode
        // A null code counts as failure, and so does any code other than viewModel.successCode.
        val success = code != null && (code == code2)
        if (!success) {
            ToastUtils.showToastIfNotEmpty(getString(R.string.personal_feedback_submit_failed))
        } else {
            finish()
            ToastUtils.showToastIfNotEmpty(getString(R.string.personal_feedback_submit_success))
        }
    }

    private fun watch(lifecycleOwner: LifecycleOwner) {
        viewModel.imageUrlLiveData.observe(lifecycleOwner) {
            onPictureSelected(it)
        }
        viewModel.resultLiveData.observe(lifecycleOwner) {
            onSubmitResult(it)
        }
    }
}

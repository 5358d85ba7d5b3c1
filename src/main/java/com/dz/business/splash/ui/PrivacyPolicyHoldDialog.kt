/*
 * Non-cancelable privacy dialog that only wires its two buttons; confirm and cancel write the same
 * SplashKv agreement flag and call the same policyIntent callbacks as PrivacyPolicyDialog.
 */
package com.dz.business.splash.ui

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.splash.databinding.SplashDialogPrivacyPolicyHoldBinding
import com.dz.business.splash.vm.PrivacyPolicyDialogVM
import app.privacy.state.SplashKv

class PrivacyPolicyHoldDialog(context: Context) :
    BaseDialogComp<SplashDialogPrivacyPolicyHoldBinding, PrivacyPolicyDialogVM>(context) {
    override fun initListeners() {
        
    }

    override fun initData() {
        dialogSetting.setCancelable(false)
    }

    override fun initObservers() {
        // Dismisses first, then stores consent and calls onAgree only when policyIntent is set;
        // cancel does the same with false and onRefused.
        setClickListener(mViewBinding.tvDetermine) {
            dismiss()
            val policyIntent = mViewModel.policyIntent
            if (policyIntent != null) {
                SplashKv.agreePrivacyPolicy = true
                policyIntent.onAgree()
            }
        }

        setClickListener(mViewBinding.tvCancel) {
            dismiss()
            val policyIntent = mViewModel.policyIntent
            if (policyIntent != null) {
                SplashKv.agreePrivacyPolicy = false
                policyIntent.onRefused()
            }
        }
    }
}

/*
 * Non-cancelable privacy dialog that shows policy text built by the view model, with tappable
 * links, and records the user's choice in SplashKv before forwarding it to the view model's
 * policyIntent.
 */
package com.dz.business.splash.ui

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.splash.databinding.SplashDialogPrivacyPolicyBinding
import com.dz.business.splash.vm.PrivacyPolicyDialogVM
import app.privacy.state.SplashKv

class PrivacyPolicyDialog(context: Context) :
    BaseDialogComp<SplashDialogPrivacyPolicyBinding, PrivacyPolicyDialogVM>(context) {

    override fun initData() {
        dialogSetting.setCancelable(false)
        val content = mViewBinding.run {
            mViewModel.buildPolicyText(context)
        }

        mViewBinding.run {
            tvContent.text = content
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // The transparent highlight means tapping a link leaves no coloured background.
            tvContent.highlightColor = Color.parseColor("#00000000")
        }
    }

    override fun initObservers() {
        // The dialog is dismissed first; if policyIntent is null nothing is stored and no callback
        // runs. Otherwise the flag is saved before onAgree or onRefused is called.
        setClickListener(mViewBinding.btnAgree) {
            dismiss()
            val policyIntent = mViewModel.policyIntent
            if (policyIntent != null) {
                SplashKv.agreePrivacyPolicy = true
                policyIntent.onAgree()
            }
        }

        setClickListener(mViewBinding.btnRefuse) {
            dismiss()
            val policyIntent = mViewModel.policyIntent
            if (policyIntent != null) {
                SplashKv.agreePrivacyPolicy = false
                policyIntent.onRefused()
            }
        }
    }

    override fun initListeners() {

    }
}

/*
 * Shows a widget-permission prompt whose close button only dismisses it. Its OK button first
 * stores the intent's callbackBlock as the pending action on MarketingWebHost, then requests the
 * permission from the top activity, and only then dismisses.
 */
package com.dz.business.bcommon.ui

import android.content.Context
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bcommon.databinding.BcommonWidgetPermissonBinding
import com.dz.business.bcommon.vm.WidgetPermissionVM
import app.device.ActivityTracker
import app.ad.state.marketing.MarketingWebHost
import app.lib.feature.common.util.PermissionHelper

class WidgetPermissionDialog @JvmOverloads constructor(
    context: Context
) : BaseDialogComp<BcommonWidgetPermissonBinding, WidgetPermissionVM>(context) {

    override fun initObservers() {
        mViewBinding.ivClose.setClickWithTips {
            dismiss()
        }
        mViewBinding.btnOk.setClickWithTips {
            // A missing intent stores null as the pending action.
            MarketingWebHost.instance.getPendingAction().setValue(mViewModel.getIntent()?.callbackBlock)
            PermissionHelper.requestPermission(ActivityTracker.instance.getTopActivity())
            dismiss()
        }
    }


    override fun initData() {

    }

    override fun initListeners() {

    }
}

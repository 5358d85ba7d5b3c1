/*
 * Shows the follow-up update prompt that the Wi-Fi check opens when the device is on another
 * network, reading the same intent fields. initData labels the confirm button install if the APK
 * already exists, otherwise continue downloading. It removes the dismiss controls for forced
 * updates. The shared install-state LiveData can later switch the label to install. Confirming
 * starts the download with no further network check, while cancelling a forced update sends the
 * app to login.
 */
package com.dz.business.main.ui.dialog

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import app.tabbar.TabBarApi
import app.shared.business.update.helper.AppUpdateHelper
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.main.intent.UpdateAppDialogIntent
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bridge.util.AppManager
import com.dz.business.main.R
import com.dz.business.main.databinding.MainUpdateAppNoWifiDialogBinding
import com.dz.business.main.vm.UpdateAppNoWifiDialogVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class UpdateAppNoWifiDialogComp(context: Context) :
    BaseDialogComp<MainUpdateAppNoWifiDialogBinding, UpdateAppNoWifiDialogVM>(context) {

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        TabBarApi.getInstance().getEnabledState()
            .observe(lifecycleOwner) { onInstallStateChanged(it) }
    }

    override fun initData() {
        mViewModel.intent?.apply {
            if (AppUpdateHelper.isApkReady(
                    mViewModel.getApkDirPath(),
                    mViewModel.buildApkName(context, version ?: "")
                )
            ) {
                mViewBinding.tvDetermine.text = resources.getString(R.string.main_install_now)
            } else {
                mViewBinding.tvDetermine.text =
                    resources.getString(R.string.main_continue_downloading)
            }
            val forceUpdate = isForceUpdate
            if (forceUpdate == 1) {
                dialogSetting.setCancelable(false)
                mViewBinding.tvCancel.visibility = View.GONE
                mViewBinding.ivClose.visibility = View.GONE
            }
        }
    }

    override fun initObservers() {
        setClickListener(mViewBinding.tvCancel) {
            (mViewModel.intent as UpdateAppDialogIntent?)?.apply {
                // If the intent is null the tap does nothing, not even dismissing; a forced update
                // routes to onForceCancel instead of closing.
                val forceUpdate = isForceUpdate
                if (forceUpdate == 1) {
                    onForceCancel()
                } else {
                    dismiss()
                }
            }
        }
        setClickListener(mViewBinding.ivClose) { dismiss() }
        setClickListener(mViewBinding.tvDetermine) {
            mViewModel.intent?.apply {
                address?.apply {
                    // Runs only when address is non-null, and needs context to be a
                    // ComponentActivity, otherwise the cast throws.
                    AppUpdateHelper.startDownload(
                        mViewModel.getApkDirPath(),
                        mViewModel.buildApkName(context, version.toString()),
                        context as ComponentActivity,
                        this
                    )
                }
            }
        }
    }

    override fun initListeners() {}

    private fun onForceCancel() {
        exitApp()
    }

    private fun onInstallStateChanged(installState: Boolean) {
        if (installState) {
            mViewBinding.tvDetermine.text = resources.getString(R.string.main_install_now)
        }
    }

    fun exitApp() {
        // Exiting a forced update means redirecting to the login flow through AppManager rather
        // than closing the dialog.
        AppManager.redirectToLogin()
    }

    /**
     * The recycler accessors delegate to RecyclerCellHelper, passing this component.
     */
    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }
}

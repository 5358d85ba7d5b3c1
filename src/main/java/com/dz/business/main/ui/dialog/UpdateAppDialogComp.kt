/*
 * Shows an app-update prompt whose title, text, buttons and cancelability come from the view
 * model's intent, and turns the confirm tap into a download or install. initData fills the views
 * once. It labels the confirm button install or update depending on whether an APK with the built
 * name already sits in the view model's directory. A shared install-state LiveData, observed after
 * a lifecycle is bound, can later switch that label to install. On confirm the dialog downloads
 * directly on Wi-Fi or when the APK is ready, hands off to the no-Wi-Fi dialog on other networks,
 * and only shows a toast when there is no network.
 */
package com.dz.business.main.ui.dialog

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import app.tabbar.TabBarApi
import app.shared.business.update.helper.AppUpdateHelper
import app.device.ConnectionUtil
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.toast.ToastUtils
import com.dz.business.base.main.MainMR
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.main.R
import com.dz.business.main.databinding.MainUpdateAppDialogBinding
import com.dz.business.main.vm.UpdateAppDialogVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class UpdateAppDialogComp(context: Context) :
    BaseDialogComp<MainUpdateAppDialogBinding, UpdateAppDialogVM>(context) {

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // The observer is tied to the bound lifecycle owner, so it stops delivering once that
        // owner is destroyed; only a true value changes the label, and nothing ever switches it
        // back.
        TabBarApi.getInstance().getEnabledState()
            .observe(lifecycleOwner) { onInstallStateChanged(it) }
    }

    override fun initData() {
        mViewModel.intent?.apply {
            mViewBinding.tvTitle.text = title
            mViewBinding.tvContent.text = content
            // Only a value of exactly 1 means forced: both dismiss controls are removed and back
            // or outside cancel is turned off, so the user can only confirm; any other value,
            // including null, keeps them.
            if (isForceUpdate == 1) {
                mViewBinding.ivClose.visibility = View.GONE
                mViewBinding.tvCancel.visibility = View.GONE
                dialogSetting.setCancelable(false)
            } else {
                mViewBinding.ivClose.visibility = View.VISIBLE
                mViewBinding.tvCancel.visibility = View.VISIBLE
            }
            val apkDirPath = mViewModel.getApkDirPath()
            val apkName = mViewModel.buildApkName(context, version ?: "")
            if (AppUpdateHelper.isApkReady(apkDirPath, apkName)) {
                mViewBinding.tvDetermine.text =
                    resources.getString(R.string.main_install_now)
            } else {
                mViewBinding.tvDetermine.text = resources.getString(R.string.main_update_now)
            }
        }
    }

    override fun initObservers() {
        setClickListener(mViewBinding.tvCancel) {
            dismiss()
        }
        setClickListener(mViewBinding.tvDetermine) {
            mViewModel.intent?.apply {
                // Wi-Fi or an already downloaded APK skips the data-usage prompt; the download is
                // silently skipped when address is null, and context must be a ComponentActivity
                // or the cast throws.
                if (ConnectionUtil.isWifiConnected(context)
                    || AppUpdateHelper.isApkReady(
                        mViewModel.getApkDirPath(),
                        mViewModel.buildApkName(context, version ?: "")
                    )
                ) {
                    address?.apply {
                        AppUpdateHelper.startDownload(
                            mViewModel.getApkDirPath(),
                            mViewModel.buildApkName(context, version.toString()),
                            context as ComponentActivity,
                            this
                        )
                    }
                } else {
                    if (ConnectionUtil.isNetworkAvailable(context)) {
                        // On a non-Wi-Fi connection, all five intent fields are copied into the
                        // no-Wi-Fi dialog's intent so it can show the same text and rebuild the
                        // same APK name, then this dialog closes.
                        MainMR.get().updateAppNoWifiDialog().also { noWifiIntent ->
                            noWifiIntent.title = title
                            noWifiIntent.address = address
                            noWifiIntent.content = content
                            noWifiIntent.isForceUpdate = isForceUpdate
                            noWifiIntent.version = version
                        }.start()
                        dismiss()
                    } else {
                        ToastUtils.showToastIfNotEmpty("您的网络连接异常，请稍后重试！")
                    }
                }
            }
        }
        setClickListener(mViewBinding.ivClose) {
            dismiss()
        }
        mViewBinding.layoutContent.addOnLayoutChangeListener(this::onLayoutChanged)
        mViewBinding.layoutContent.setOnScrollChangeListener(this::onScrollChanged)
    }

    override fun initListeners() {}

    // Hides the fade mask at the bottom of the content and shows it again when scrolling up
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // At the bottom the scroll offset equals content height minus viewport height, e.g. 900 −
        // 300 = 600, so the mask is hidden only when scrollY lands exactly on that value.
        if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
            mViewBinding.viewMask.visibility = View.INVISIBLE
        }
        if (scrollY < oldScrollY) {
            mViewBinding.viewMask.visibility = View.VISIBLE
        }
    }

    private fun onLayoutChanged(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Shows the mask when the text overflows its scroll container; this never hides it, which
        // is left to onScrollChanged.
        if (mViewBinding.tvContent.height > mViewBinding.layoutContent.height) {
            mViewBinding.viewMask.visibility = View.VISIBLE
        }
    }

    private fun onInstallStateChanged(installState: Boolean) {
        if (installState) {
            mViewBinding.tvDetermine.text = resources.getString(R.string.main_install_now)
        }
    }

    /**
     * The three recycler accessors delegate to RecyclerCellHelper, passing this component.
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

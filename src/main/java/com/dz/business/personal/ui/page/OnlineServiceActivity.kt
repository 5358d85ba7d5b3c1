/*
 * Hosts a web page in a WebViewComp and routes its native needs through the view model.
 * initObserver builds the web view and wires the page title to the title bar, adds a JS bridge and
 * handles file chooser requests; initPageComponent then adds the web view to contentRoot and loads
 * the view model's URL. Intents the view model posts are launched through resultLauncher, and
 * their results go back to handleActivityResult.
 */
package com.dz.business.personal.ui.page

import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import app.jsbridge.JsTestBridge
import app.personal.keyboard.KeyboardAdjuster
import app.device.FileUtils
import app.device.PermissionHelper
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.WebViewComp
import com.dz.business.personal.databinding.PersonalOnlineServiceActivityBinding
import com.dz.business.personal.vm.OnlineServiceActivityVM

/**
 * 在线服务
 */
class OnlineServiceActivity : BaseActivity<PersonalOnlineServiceActivityBinding, OnlineServiceActivityVM>() {

    /**
     * Assigned in initObserver and read in initPageComponent; if initPageComponent runs first, the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var webViewComp: WebViewComp

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> viewModel.handleActivityResult(this, result.resultCode, result.data) }


    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // A null value from the view model launches nothing.
        viewModel.getLaunchIntent().observe(lifecycleOwner) { intent ->
            intent?.let { resultLauncher.launch(it) }
        }
    }

    override fun initPageComponent() {
        KeyboardAdjuster.attachTo(this)
        // -1 for both width and height is MATCH_PARENT, so the web view fills contentRoot.
        webViewComp.let { binding.contentRoot.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        webViewComp.loadUrl(viewModel.getUrl())
    }

    override fun initObserver() {
        webViewComp = WebViewComp(this).apply {
            setWebTitleListener {
                binding.titleBar.setTitle(it)
            }
            addJsBridge(JsTestBridge(this@OnlineServiceActivity))
            onShowFileChooser = { valueCallback, fileChooserParams ->
                fileChooserParams?.let {
                    // Only the first accepted MIME type is passed on, together with the cache
                    // directory path, the chooser's mode and the intent the chooser params build.
                    viewModel.showFileChooser(
                        this@OnlineServiceActivity,
                        FileUtils.FileHelper.cacheDirPath,
                        it.mode, it.acceptTypes[0], it.createIntent(), valueCallback!!
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // PermissionHelper sees the results before the base class does.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun initEvents() = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            KeyboardAdjuster.resizeContent(this)
        }
    }
}

package com.dz.business.web.ui.page

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.user.login.UserStateStore
import app.jsbridge.JsTestBridge
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.WebViewComp
import com.dz.business.web.databinding.WebActivityBinding
import com.dz.business.web.vm.WebActivityVM

class WebActivity : BaseActivity<WebActivityBinding, WebActivityVM>() {
    lateinit var webViewComp: WebViewComp

    override fun initData() {
        // True when the intent has no title; the page's own title is then shown instead.
        val replaceTitle = getViewModel().getWebViewIntent()?.title.isNullOrEmpty()
        if (!replaceTitle) {
            getViewBinding().titleBar.setTitle(getViewModel().getWebViewIntent()?.title)
        }
        webViewComp = WebViewComp(this).apply {
            if (replaceTitle) {
                // The web title listener is only set when the intent gave no title, so a given
                // title is never overwritten.
                setWebTitleListener { title ->
                    getViewBinding().titleBar.setTitle(title)
                }
            }
            addJsBridge(JsTestBridge(this@WebActivity))
        }
    }

    fun getRouteSource(): String? {
        return getViewModel().getWebViewIntent()?.routeSource
    }

    override fun initPageComponent() {
        webViewComp.apply {
            // -1 is MATCH_PARENT for both width and height.
            getViewBinding().contentRoot.addView(this, FrameLayout.LayoutParams(-1, -1))
            // initData must run first, since webViewComp is lateinit and only assigned there.
            loadUrl(getViewModel().getUrl())
        }
    }

    override fun initListener() {
        getViewBinding().titleBar.setOnClickBackListener {
            //网页返回上一页如果有界面，直接返回网页上一页，如果没有，关闭activity
            if (!webViewComp.goBack()) {
                finish()
            }
        }
    }

    override fun getMaxInstanceSize() = Int.MAX_VALUE

    override fun onLifecycleDetached(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Tied to lifecycleOwner's lifecycle; each user-info emission reloads the page.
        UserStateStore.getInstance().observeUserInfo().observe(lifecycleOwner) {
            // 用户信息变化，刷新界面
            webViewComp.reload()
        }
    }
}

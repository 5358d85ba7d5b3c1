/*
 * Shows a web page in a WebViewComp inside the activity's content root, loading the URL from the
 * view model. The title comes from the intent when one is given; otherwise the page's own title is
 * applied as it changes. initObserver must run before initPageComponent, because it creates the
 * lateinit webViewComp that initPageComponent adds and loads. The back button and user-info
 * changes use the same component.
 */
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

    override fun initObserver() {
        // replaceTitle is true when the intent or its title is null or empty; for example, a title
        // of "" means the web page's own title is used.
        val replaceTitle = mViewModel.getWebViewIntent()?.title.isNullOrEmpty()
        if (!replaceTitle) {
            mViewBinding.titleBar.setTitle(mViewModel.getWebViewIntent()?.title)
        }
        webViewComp = WebViewComp(this).apply {
            if (replaceTitle) {
                setWebTitleListener { title ->
                    this@WebActivity.mViewBinding.titleBar.setTitle(title)
                }
            }
            addJsBridge(JsTestBridge(this@WebActivity))
        }
    }

    fun getRouteSource(): String? {
        return mViewModel.getWebViewIntent()?.routeSource
    }

    override fun initPageComponent() {
        webViewComp.apply {
            // -1 is MATCH_PARENT for both width and height, so the web view fills the root.
            this@WebActivity.mViewBinding.contentRoot.addView(this, FrameLayout.LayoutParams(-1, -1))
            loadUrl(mViewModel.getUrl())
        }
    }

    override fun initEvents() {
        mViewBinding.titleBar.onClickBackListener = {
            //网页返回上一页如果有界面，直接返回网页上一页，如果没有，关闭activity
            if (!webViewComp.goBack()) {
                finish()
            }
        }
    }

    /**
     * Int.MAX_VALUE sets no practical cap on this instance count.
     */
    override val maxInstanceSize: Int
        get() = Int.MAX_VALUE

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // The observer is registered with the lifecycleOwner passed in, not with the activity
        // itself.
        UserStateStore.get().observeUserInfo().observe(lifecycleOwner) {
            // 用户信息变化，刷新界面
            webViewComp.reload()
        }
    }
}

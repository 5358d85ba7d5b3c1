/*
 * Demo screen that opens a web page: clicking the debug button reads the input field and starts
 * the web-view route with that text as its URL. When the field is empty, it falls back to a fixed
 * HTML address.
 */
package com.dz.business.demo.ui.page

import android.text.TextUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.web.WebMR
import com.dz.business.demo.databinding.DemoDebugH5ActivityBinding
import com.dz.business.demo.vm.DemoActivityVM

/**
 * 描述：测试webview加载h5的页面
 */
class DemoWebActivity : BaseActivity<DemoDebugH5ActivityBinding, DemoActivityVM>() {
    override fun initPageComponent() {}
    override fun initListener() {
        registerClickListener()
    }

    override fun initObserver() {}

    private fun registerClickListener() {
        setClickListener(mViewBinding.tvActionDebugH5) {
            openWebPage()
        }
        clickEventHandler.setOnClickInterceptor { view ->
            false
        }
    }

    private fun openWebPage() {
        val targetUrl = mViewBinding.etInput.text.toString()
        val routeIntent = WebMR.instance.webViewPage()
        // TextUtils.isEmpty treats null and zero-length text alike, so whitespace-only input is
        // still used as the URL.
        routeIntent.url = if (TextUtils.isEmpty(targetUrl)) {
            "http://203.0.113.50:3080/huodong/client/sigile_recharge/index.html"
        } else {
            targetUrl
        }
        routeIntent.start()
    }

}

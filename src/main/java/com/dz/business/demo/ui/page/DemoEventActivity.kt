/*
 * Target screen of the event demo, which fills compInfo with a sample InfoBean and shows in
 * tvTitle whatever is posted to TestService's test channel. It can also answer its caller through
 * the route callback carried in its intent.
 */
package com.dz.business.demo.ui.page

import app.demo.data.InfoBean
import app.testing.TestService
import com.dz.business.base.demo.intent.EventIntent
import com.dz.business.base.ui.BaseActivity
import com.dz.business.demo.databinding.DemoEventActivityBinding
import com.dz.business.demo.vm.EventActivityVM

class DemoEventActivity: BaseActivity<DemoEventActivityBinding, EventActivityVM>()  {
    override fun initData() {
        viewBinding.compInfo.onDataChanged(InfoBean("jack", 19))
    }

    override fun initListener() {
        registerClickAction(viewBinding.tvAction) { sendTestEvent() }

        registerClickAction(viewBinding.tvActionSetResult) { invokeRouteCallback() }
        // This is observed with the activity as owner. A click on tvAction posts the current time
        // in milliseconds as a string, and that string then appears in tvTitle.
        TestService.get().test().observe(this) {
            viewBinding.tvTitle.text = it
        }
        clickEventHandler.setInterceptor { false }
    }

    private fun sendTestEvent() = TestService.get().test().post(System.currentTimeMillis().toString())
    private fun invokeRouteCallback() {
        viewModel.intent?.let {
            // The cast is nullable, so a missing callback skips the call, but a callback of any
            // other type throws ClassCastException.
            val routeCallback = it.routeCallback as EventIntent.NameCallback?
            routeCallback?.onName("大明王朝1566adddssd")
        }
    }

    override fun initObserver() {
    }
}

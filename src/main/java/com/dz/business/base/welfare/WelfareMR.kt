/*
 * Declares the welfare module's routes as interface methods, each tagged with a route key from the
 * companion constants. It lazily creates one Router proxy that every accessor returns.
 */
package com.dz.business.base.welfare

import com.dz.business.base.welfare.intent.AddWidgetIntent
import com.dz.business.base.welfare.intent.WelfareDialogIntent
import com.dz.business.base.welfare.intent.WelfareIntent
import com.dz.foundation.router.IModuleRouter
import router.Router
import app.annotation.Describe

interface WelfareMR : IModuleRouter {

    @Describe(WELFARE)
    fun welfare(): WelfareIntent

    @Describe(ADD_SHELF)
    fun addShelf(): WelfareDialogIntent

    @Describe(SHOW_ADD_WIDGET)
    fun showWidgetDialog(): WelfareDialogIntent

    @Describe(ADD_OPEN_PUSH)
    fun openPush(): WelfareDialogIntent

    @Describe(RECEIVE_SUCCESS)
    fun receiveSuccess(): WelfareDialogIntent

    @Describe(ADD_WIDGET)
    fun addWidget(): AddWidgetIntent

    companion object {
        const val WELFARE = "welfare"
        const val ADD_SHELF = "welfare_add_shelf"
        const val SHOW_ADD_WIDGET = "welfare_add_widget"
        const val ADD_OPEN_PUSH = "welfare_open_push"
        const val RECEIVE_SUCCESS = "welfare_receive_success"
        const val ADD_WIDGET = "add_widget"
        fun getInstance(): WelfareMR {
            return getRouter()
        }

        fun getRouter() = lazyInstance

        // Callers reach the router under these names too.
        fun get(): WelfareMR = lazyInstance
        fun instance(): WelfareMR = lazyInstance

        /**
         * Created on first access through any accessor and then reused, so all of them hand out
         * the same proxy.
         */
        private val lazyInstance: WelfareMR by lazy {
            Router.getInstance().createModuleProxy(WelfareMR::class.java)
        }

    }

}

package com.dz.business.teenager

import androidx.fragment.app.Fragment
import app.navigation.bar.BottomBarController
import app.service.ServiceRegistry
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.teenager.ui.compoment.OvertimeDialogComp
import com.dz.business.teenager.ui.compoment.TeenagerModeDialogComp
import com.dz.business.teenager.ui.compoment.TransfiniteDialogComp
import com.dz.business.teenager.ui.page.TeenagerModeActivity
import com.dz.business.teenager.ui.page.TeenagerModeFragment
import com.dz.business.teenager.ui.page.TeenagerPasswordActivity
import com.dz.business.teenager.ui.page.TeenagerShelfFragment
import com.dz.foundation.base.module.LibModule
import router.RouteExtKt.onRoute
import router.RouteExtKt.routeTo

/** 青少年模式模块: binds TeenagerMR's routes and gives the teenager page its tab fragments. */
class TeenagerModule : LibModule() {
    override fun getPriority(): Int = 2
    override fun onAgreeProtocol(boolean: Boolean) = Unit
    override fun onAppExit() = Unit

    override fun onCreate() {
        val mr = TeenagerMR.get()
        routeTo(mr.teenagerMode(), TeenagerModeActivity::class.java)
        routeTo(mr.teenagerSetPassword(), TeenagerPasswordActivity::class.java)
        routeTo(mr.teenagerModeDialog(), TeenagerModeDialogComp::class.java)
        routeTo(mr.overtimeDialog(), OvertimeDialogComp::class.java)
        routeTo(mr.transfiniteDialog(), TransfiniteDialogComp::class.java)
        // Entering teenager mode begins with setting its password.
        onRoute(mr.enterTeenager()) { TeenagerMR.get().teenagerSetPassword().start() }
        ServiceRegistry.registerService(BottomBarController::class.java, TeenagerTabs::class.java)
    }

    /** The teenager page's tabs: the shelf, and the mode's own page in place of the personal tab. */
    class TeenagerTabs : BottomBarController {
        override fun getHomeFragment(): Fragment = TeenagerModeFragment()
        override fun getMineFragment(): Fragment = TeenagerShelfFragment()
    }
}

/*
 * Hosts a dialog-style page component in a full-screen window with the status bar hidden. It
 * enters from the right and leaves with the keep animation. Instead of setting a content view, it
 * builds the component, hands it the route intent and shows it as a dialog.
 */
package com.dz.platform.common.base.ui

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.dz.platform.common.base.ui.component.PPageComponent
import com.dz.platform.common.base.ui.dialog.PDialogComponent
import com.gyf.immersionbar.BarHide

class PBaseDialogActivity : PageComponentActivity() {
    lateinit var page: PDialogComponent<*>

    override fun setupStatusBar() {
        obtainImmersionBar().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    override fun applyTransition(intent: Intent?) {
        overridePendingTransition(
            com.dz.platform.common.R.anim.common_ac_in_from_right,
            com.dz.platform.common.R.anim.common_ac_out_keep
        )
    }


    override fun applyExitTransition() {
        overridePendingTransition(
            com.dz.platform.common.R.anim.common_ac_out_keep,
            com.dz.platform.common.R.anim.common_ac_out_keep
        )
    }

    override fun createPageComponent(componentClazzP: Class<PPageComponent<*>>) {
        val constructor = componentClazzP.getConstructor(Context::class.java)
        // A component class that is not a PDialogComponent fails this cast. initPageComponent
        // catches the exception and prints it.
        page = constructor.newInstance(this) as PDialogComponent<*>
        page.onRouteIntent(routeIntent)
        page.showDialog()
    }

    override fun setupWindow() {
        window.attributes = window.attributes.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)
    }
}

/*
 * Activity shell whose content is a page component, with the component's class passed in the
 * intent extra "componentClazz". initPageComponent reads that class and, if present, builds it by
 * reflection with the activity as Context. It then sets the component as the full-size content
 * view. The other setup hooks are left empty.
 */
package com.dz.platform.common.base.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dz.foundation.router.RouteIntent
import com.dz.platform.common.base.ui.component.PPageComponent
import router.Router

open class PageComponentActivity : PBaseActivity() {
    override val maxInstanceSize: Int
        get() = 1

    override fun initData() {
    }

    override fun initObserver() {
    }

    override fun setupStatusBar() {
    }

    override fun initPageComponent() {
        // A missing extra leaves the activity without content. A class without a public Context
        // constructor throws, and the exception is only printed.
        try {
            val componentClazz = componentClass
            componentClazz?.let {
                createPageComponent(componentClazz)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun createPageComponent(componentClazzP: Class<PPageComponent<*>>) {

        val constructor = componentClazzP.getConstructor(Context::class.java)
        val uiComponent = constructor.newInstance(this) as PPageComponent<*>
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(uiComponent, layoutParams)
    }

    @Suppress("UNCHECKED_CAST")
    val componentClass: Class<PPageComponent<*>>?
        get() {
            return intent.extras?.getSerializable("componentClazz") as Class<PPageComponent<*>>?
        }

    override fun getUiTag(): String {
        // Appending the component class name makes the instance limit count per component. Two
        // activities hosting different components do not finish each other, and with no extra the
        // suffix is "null".
        return "${super.getUiTag()}_${componentClass?.name}"
    }

    override fun setupWindow() {
    }

    override fun initEvents() {
    }

    override fun initView() {
    }

    val routeIntent: RouteIntent
        get() {
            // Restored from the intent on each read rather than cached.
            return Router.getInstance().restoreIntent(intent)
        }

}

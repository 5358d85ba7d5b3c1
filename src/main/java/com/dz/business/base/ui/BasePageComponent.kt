package com.dz.business.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent
import com.dz.platform.common.base.ui.PageComponentActivity
import com.dz.platform.common.base.ui.component.PPageComponent
import java.lang.reflect.ParameterizedType

/**
 * 页面组件基类：作为整页打开的组件，带自己的 ViewModel（与 BaseDialogComp 同样取得）。
 */
abstract class BasePageComponent<VB : ViewDataBinding, VM : PageVM<out RouteIntent>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PPageComponent<VB>(context, attrs, defStyleAttr) {

    /** Set by the getter; not a lazy delegate, as the super constructor already calls initListener. */
    private lateinit var viewModel: VM

    /**
     * Made on first use in the hosting activity's scope, keyed by this component's UI id. Index 1
     * of the type arguments is VM. A page opened by the router gets the route intent of its host.
     */
    val mViewModel: VM
        get() {
            if (!::viewModel.isInitialized) {
                val parameterizedType = javaClass.genericSuperclass as ParameterizedType
                val clazz = parameterizedType.actualTypeArguments[1] as Class<VM>
                val activity = findActivityOfView(this) ?: context as FragmentActivity
                viewModel = ViewModelProvider(activity).get(getUiId(), clazz).apply {
                    setStateNoop(activityPageId)
                    setPageId(getUiId())
                    setActivityKey(activityPageId)
                    (activity as? PageComponentActivity)?.let { setIntent(it.routeIntent) }
                }
            }
            return viewModel
        }
}

package app.base.ui

import androidx.lifecycle.LifecycleOwner
import com.dz.platform.common.base.ui.UI

/** A page's UI: its init steps, then attachUi binds its lifecycle observers. */
interface IUI : UI {
    fun initView()
    fun initData()
    fun initAdapter()
    fun initListeners()
    fun initObservers()
    fun initLifecycleObservers()

    fun attachUi() {
        rebindLifecycle()
    }

    fun detachUi() {}

    fun onLifecycleBound(owner: LifecycleOwner) {}
}

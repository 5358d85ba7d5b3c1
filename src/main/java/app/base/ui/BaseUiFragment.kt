/*
 * Base fragment that runs the subclass setup hooks in onCreate, returns a prebuilt containerView
 * from onCreateView, and releases registry entries and network requests in onDestroy. onCreateView
 * tags the container with the UI id, the fragment itself and the UI tag, which views inside it
 * find by walking up their parents. onResume calls three hooks in a fixed order, and onFirstResume
 * runs once per instance. If containerView is still null when onCreateView runs, the fragment has
 * no view.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.component.ComponentRegistry
import app.device.Logger
import app.network.NetworkManager
import com.dz.platform.common.R
import com.dz.platform.common.base.bean.UIContainerProps
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

abstract class BaseUiFragment : Fragment(), IUI {

    var containerView: View? = null

    override val mLazyFiledMap: MutableMap<String, Any> = LinkedHashMap()

    // 第一次可见标记
    private var firstLoadPending = true

    /**
     * Creates the props lazily and caches them as a tag on containerView; while containerView is
     * null, every read returns a new instance that is not saved.
     */
    val containerProps: UIContainerProps
        get() {
            val view = containerView
            return (view?.getTag(R.id.common_container_props)
                ?: UIContainerProps().also {
                    view?.setTag(R.id.common_container_props, it)
                }) as UIContainerProps
        }

    fun setTitle(title: String) {
        setContainerTitle(title)
    }

    /**
     * onDestroy calls this after detachUi; it only delegates to the overridable clearUiCaches.
     */
    fun releaseResources() {
        clearUiCaches()
    }

    override fun findActivityOfView(view: View): FragmentActivity? {
        return super.findActivityOfView(view)
    }

    abstract override fun initLifecycleObservers()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Fragment 层防护
        (containerView?.parent as ViewGroup?)?.removeView(containerView)

        // A View can have only one parent, so a container still held by an earlier parent is
        // detached before the host attaches it again.
        containerView?.let {
            if (it.parent != null)
                (it.parent as ViewGroup).removeView(it)
            // UIComponent.getFragmentId and findFragment look for these tags while climbing the
            // view tree.
            it.setTag(R.id.common_fragment_id, uiId)
            it.setTag(R.id.common_fragment_instance, this@BaseUiFragment)
            it.setTag(R.id.common_container_tag, uiTag)
        }
        return containerView
    }

    fun setContainerTitle(title: String?) {
        containerView?.setTag(R.id.common_container_title, title)
    }

    /**
     * Called from onCreate, so every hook runs before onCreateView hands out the container;
     * attachUi runs last.
     */
    fun initUi() {
        initView()
        initData()
        initAdapter()
        initListeners()
        initObservers()
        initLifecycleObservers()
        attachUi()
    }

    abstract override fun initView()
    abstract override fun initData()
    abstract override fun initAdapter()
    abstract override fun initListeners()
    abstract override fun initObservers()

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Removes this fragment from ComponentRegistry and cancels requests keyed by uiId; overrides
     * should call super to keep both.
     */
    open fun clearUiCaches() {
        ComponentRegistry.remove(this)

        NetworkManager.cancelRequests(uiId)
    }

    final override fun attachUi() {
        super.attachUi()
    }

    final override fun detachUi() {
        super.detachUi()
    }

    override fun onLifecycleBound(owner: LifecycleOwner) {
        super.onLifecycleBound(owner)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        detachUi()
        releaseResources()
    }

    @SensorsDataInstrumented
    override fun onPause() {
        Logger.debug("PBaseFragment", "onPause$uiTag")
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        Logger.debug("PBaseFragment", "onResume$uiTag")
        super.onResume()
        // Each resume calls onVisibleRefresh, then onFirstResume only the first time, then
        // onAfterResume. For example, two resumes give refresh, first, after, refresh, after.
        onVisibleRefresh()
        if (firstLoadPending) {
            firstLoadPending = false
            onFirstResume()
        }
        onAfterResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 第一次 onResume 时调用
     */
    open fun onFirstResume() {

    }

    /**
     * 每次 onResume 时调用
     */
    abstract fun onVisibleRefresh()

    /**
     * 在 onResume 最后调用
     */
    open fun onAfterResume() {
    }
}

/*
 * Sets up a fragment page in onCreate in a fixed order: view model, base layout, the subclass's
 * binding placed in the layout's content frame, page-state forwarding, then parameters, before the
 * superclass's onCreate. The binding and view model classes are read by reflection from the
 * subclass's generic superclass, at type argument indexes 0 and 1. Page states go from the view
 * model's delegate to a StatusComponent made on first use.
 */
package com.dz.business.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.base.ui.BaseUiFragment
import com.dz.business.base.databinding.BbaseActivityBaseBinding
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent
import java.lang.reflect.ParameterizedType

/**
 * 基类Fragment，与 BaseActivity 同样的结构：基础布局里放业务视图，状态视图由 StatusComponent 管理。
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : PageVM<out RouteIntent>> :
    BaseUiFragment() {

    /*存放视图的集合*/
    lateinit var mBaseBinding: BbaseActivityBaseBinding

    /** 业务视图  */
    lateinit var mViewBinding: VB
    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel
    val binding: VB get() = mViewBinding
    /**
     * Renamed on the JVM so this getter does not clash with the getViewBinding() function below.
     */
    val viewBinding: VB @JvmName("viewBindingOf") get() = mViewBinding

    /** 状态视图容器管理组件  */
    val statusComponent: StatusComponent by lazy { createStatusComponent() }

    /**
     * The view model is made before super.onCreate, which runs the init steps that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initViewModel()
        mBaseBinding = BbaseActivityBaseBinding.inflate(layoutInflater)
        containerView = mBaseBinding.root
        mViewBinding = getViewBinding()
        getContentRoot().addView(mViewBinding.root)
        observePageState()
        initParam()
        super.onCreate(savedInstanceState)
    }

    /** 读取页面参数：视图已创建，在 initView 之前调用 */
    open fun initParam() {}

    /** 页面视图已创建 */
    fun isViewReady(): Boolean = view != null

    override fun initView() {}
    override fun initData() {}
    override fun initAdapter() {}
    /**
     * These superclass hooks forward to initListener and initObserver, so subclasses override
     * those instead.
     */
    override fun initListeners() = initListener()

    open fun initListener() {}
    override fun initObservers() = initObserver()

    open fun initObserver() {}
    override fun initLifecycleObservers() {}
    override fun onVisibleRefresh() {}

    /** The name the page is tracked under. */
    var trackPageName: String? = null
        /**
         * Only setPageName writes it, and it stays null until then.
         */
        private set

    fun setPageName(name: String) {
        trackPageName = name
    }

    fun getContentRoot(): FrameLayout {
        return mBaseBinding.contentRoot
    }

    /*创建状态管理组件类*/
    open fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this)
    }

    fun initViewModel() {
        // Index 1 is VM, as in BaseActivity. The view model lives in this fragment's scope.
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        val vm = ViewModelProvider(this)[parameterizedType.actualTypeArguments[1] as Class<VM>]
        // The state, page and activity keys all get this fragment's own UI id.
        vm.setStateNoop(getUiId())
        vm.setPageId(getUiId())
        vm.setActivityKey(getUiId())
        mViewModel = vm
    }

    /** 监听页面状态  */
    open fun observePageState() {
        mViewModel.getDelegate().observe(this) { info ->
            statusComponent.dispatchStatus(info)
        }
    }

    /**  利用反射创建view binding，创建后一直使用同一个 */
    fun getViewBinding(): VB {
        // Before onCreate assigns mViewBinding, each call inflates a new binding; after that, the
        // stored one is returned.
        if (this::mViewBinding.isInitialized) return mViewBinding
        val parameterizedType = javaClass.genericSuperclass as ParameterizedType
        val type = parameterizedType.actualTypeArguments[0] as Class<*>
        // Generated binding classes have a static inflate(LayoutInflater), so invoke gets a null
        // receiver.
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, layoutInflater) as VB
    }
}

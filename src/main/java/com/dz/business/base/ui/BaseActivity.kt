/*
 * Base activity that wires a page to its binding and view model by reflection over its two type
 * arguments. In setupWindow it creates the activity-scoped view model and applies the route
 * intent. It then inflates the base layout, puts the page binding into its content root, and
 * forwards view-model status changes to a lazily built status component. The route intent is saved
 * as JSON on state save and put back into the launch intent before super.onCreate, so a recreated
 * page gets the same intent. onResume sets the tracking channel from that intent unless a page
 * opts out.
 */
package com.dz.business.base.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceUtils
import app.device.Logger as LogHelper
import com.dz.business.base.api.BBaseTrack
import com.dz.business.base.databinding.BbaseActivityBaseBinding
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent
import com.dz.platform.common.R
import com.dz.platform.common.base.bean.UIContainerProps
import com.dz.platform.common.base.ui.PBaseActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType
import router.IntentStore
import router.Router

/**
 * 基类Activity
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : PageVM<out RouteIntent>> :
    PBaseActivity() {

    /*存放视图的集合*/
    lateinit var mBaseBinding: BbaseActivityBaseBinding

    /** 业务视图  */
    lateinit var mViewBinding: VB
    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel
    val binding: VB get() = mViewBinding
    val viewBinding: VB @JvmName("viewBindingOf") get() = mViewBinding

    /** 状态视图容器管理组件  */
    val statusComponent: StatusComponent by lazy {
        LogHelper.debug("StatusComponent", "${getUiTag()} lazy  statusComponent")
        createStatusComponent()
    }

    // Pages override initData and initView with their own steps, so the base layout and the
    // page's binding are set up with the view model in setupWindow.
    override fun initData() {}

    override fun initPageComponent() {}

    /**
     * 初始化状态栏
     */
    override fun setupStatusBar() {
        // Dark mode turns the status and navigation icons light; otherwise they are dark on the
        // white bars.
        getImmersionBar()
            .statusBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this@BaseActivity))
            .statusBarDarkFont(
                !DeviceUtils.isDarkMode(this@BaseActivity)
            )
            .fitsSystemWindows(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    override fun initPage() {
        super.initPage()
        //释放资源
        if (this::mBaseBinding.isInitialized) {
            mViewBinding.unbind()
        }
    }

    fun getContentRoot(): FrameLayout {
        return mBaseBinding.contentRoot
    }

    // Pages read the props as a property, as fragments and dialogs do.
    val containerProps: UIContainerProps
        @JvmName("containerPropsOf") get() = getContainerProps()

    // Pages ask for the immersion bar under this name.
    @JvmName("immersionBarOf") fun getImmersionBar(): ImmersionBar = obtainImmersionBar()

    /** 清除页面状态  */
    fun clearPageState() {
        // Sets the delegate to its custom state and posts it; the observer from
        // createStatusComponentObserver then hands it to the status component.
        val delegate = mViewModel.getDelegate()
        delegate.showCustom()
        delegate.post()
    }

    /** 刷新页面状态  */
    fun refreshPageState() {
        // Same path as clearPageState but with the retry state.
        val delegate = mViewModel.getDelegate()
        delegate.showRetry()
        delegate.post()
    }

    /**
     * 通过class创建ViewModel
     */
    fun <T : PageVM<*>> createViewModel(cls: Class<T>): T {
        // The provider is scoped to this activity, so asking twice for one class returns the same
        // instance; its state, page id and activity key all take this page's UI id.
        val vm: T = ViewModelProvider(this@BaseActivity)[cls]
        vm.setStateNoop(getUiId())
        vm.setPageId(getUiId())
        vm.setActivityKey(getUiId())
        return vm
    }

    /** 处理路由意图信息  */
    fun handleRouteIntent() {
        // Does nothing when the intent carries no route intent; otherwise it stores it in the view
        // model, starts any chained next intent and records the action in the container props.
        val routeIntent = Router.getInstance().restoreIntent<RouteIntent>(intent)
        routeIntent?.let {
            mViewModel.setIntent(it)
            if (it.nextIntent != null) {
                it.startNextIntent()
            }
            applyRouteAction(it.action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved intent is put back before super.onCreate so later route handling sees the same
        // intent as before recreation.
        savedInstanceState?.run {
            restoreIntentExtras(this)
        }
        super.onCreate(savedInstanceState)
    }

    /** 将保存的RouteIntent JSON还原并放回intent。  */
    fun restoreIntentExtras(savedInstanceState: Bundle) {
        // Rebuilds the route intent from its saved action and JSON, parks it in IntentStore and
        // puts the returned id into the extras; missing or empty JSON only re-puts the existing
        // extras, and any throwable is swallowed.
        try {
            val extras = intent.extras ?: Bundle()
            val intentJson = savedInstanceState.getString(INTENT_JSON)
            val action = savedInstanceState.getString(INTENT_ACTION)
            if (intentJson != null && intentJson.isNotEmpty()) {
                val routeIntent: RouteIntent? =
                    Router.getInstance().createIntent(action).withJsonParams(intentJson)
                extras.putString(
                    "com.dz.foundation.router.RouteIntent.id",
                    IntentStore.getInstance().store(routeIntent)
                )
            }
            intent.putExtras(extras)
        } catch (e: Throwable) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, as handleRouteIntent reads the activity's current intent.
        setIntent(intent)
        handleRouteIntent()
    }

    /*创建状态管理组件类*/
    open fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this)
    }

    fun setPageTitle(title: String?) {
        setTitle(title)
    }

    fun updateTitle(title: String?) = setPageTitle(title)

    // Pages that bind their events in initListener leave initEvents to this.
    override fun initEvents() = initListener()

    open fun initListener() {}

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // A non-null title is also kept as the title tag; a null title only sets the title.
        title?.run {
            setTitleTag(toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The channel comes from the view model's route intent, so it follows the last intent
        // handled; onTrackPageView runs whether or not tracking was skipped.
        if (!shouldSkipTrack()) {
            val intent: RouteIntent? = mViewModel.getIntent()
            if (intent != null) {
                BBaseTrack.getInstance()?.setChannel(intent.getAction())
            }
        }
        onTrackPageView()
    }

    /** A page that skips the base tracking reports its own page view here. */
    open fun onTrackPageView() {
    }

    open fun shouldSkipTrack(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when the intent serializes to non-empty JSON; restoreIntentExtras reads these
        // two keys back.
        val intentJson = mViewModel.getIntent()?.toJson()
        if (intentJson != null && intentJson.isNotEmpty()) {
            outState.run {
                putString(INTENT_ACTION, mViewModel.getIntent()?.action)
                putString(INTENT_JSON, intentJson)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * 设置页面信息 页面初始化
     */
    override fun setupWindow() {
        // Order matters: the view model must exist before handleRouteIntent stores the intent in
        // it, and the base layout must be set before the page binding is added to its content
        // root.
        initViewModel()
        handleRouteIntent()
        mBaseBinding = BbaseActivityBaseBinding.inflate(layoutInflater)
        setContentView(mBaseBinding.root)
        /*1.创建view binding*/
        mViewBinding = getViewBinding()
        /*2.增加到根布局*/
        getContentRoot().addView(mViewBinding.root)

        /*3.监听页面状态*/
        observePageState()
    }

    fun initViewModel() {
        // Reads the second type argument of the direct superclass, so a page must extend
        // BaseActivity directly with concrete types; for BaseActivity<FooBinding, FooVM> this
        // yields FooVM.
        val parameterizedType: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val type2 = parameterizedType.actualTypeArguments[1]
        mViewModel = createViewModel(type2 as Class<VM>)
    }

    fun applyRouteAction(routeAction: String) {
        containerProps.routeAction = routeAction
    }

    /*初始化页面信息*/
    override fun initView() {
        val action = "页面 action=${mViewModel.getIntent()?.action} 获取 source=${mViewModel.getIntent()?.routeSource}"
        LogHelper.e("source", action)
    }

    /** 监听页面状态  */
    open fun observePageState() = createStatusComponentObserver()

    /** The reader's page names its state observer so. */
    open fun createStatusComponentObserver() {
        // Each posted status goes to statusComponent, creating it on the first one.
        mViewModel.getDelegate().observe(this) { info ->
            statusComponent.dispatchStatus(info)
        }
    }

    /**  利用反射创建view binding */
    fun getViewBinding(): VB {
        // Returns the existing binding if set; otherwise calls the static inflate(LayoutInflater)
        // of the first type argument, e.g. FooBinding.inflate(layoutInflater).
        if (::mViewBinding.isInitialized) return mViewBinding
        val parameterizedType: ParameterizedType =
            javaClass.genericSuperclass as ParameterizedType
        val type = parameterizedType.actualTypeArguments[0]
        val method = (type as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
        val viewBinding = method.invoke(null, layoutInflater)
        return viewBinding as VB
    }

    companion object {
        /** 出现配置变化后重建 需还原路由意图信息  */
        private const val INTENT_JSON = "com.dz.foundation.router.RouteIntent.json"
        private const val INTENT_ACTION = "com.dz.foundation.router.RouteIntent.action"
    }
}

/*
 * Hosts the main tab screen: a ViewPager2 of the view model's tab fragments that only the bottom
 * bar can switch, because swiping is disabled. It also coordinates home popups, the store tab red
 * dot, the shelf edit mode, OCPC book results and the forward deeplink. initPageComponent builds
 * the pager before the bar, and initObserver routes the deeplink and registers the OCPC listener.
 * The lifecycle hooks then subscribe to the shared stores. Home dialog data reaches
 * handleHomeDialogInfo, which schedules the view model's pending-dialog display after a delay;
 * onPause cancels those delays and onResume schedules them again. AdRuntimeState.debugMode serves
 * as a fetch-once guard that is reset whenever the user changes.
 */
package com.dz.business.main.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import app.store.DaoProvider
import business.main.adapter.HomePagerAdapter
import app.ad.state.AdRuntimeState
import app.fragment.FragmentHost
import app.kv.data.BaseKv
import app.tabbar.TabBarApi
import app.reader.ui.ReaderController
import app.navigation.bar.BottomBarStore
import app.shelf.edit.EditBookController
import app.shelf.edit.EditBookStore
import app.red.dot.RedDotStore
import app.user.login.UserStateStore
import app.common.util.ConfigStore
import app.common.util.ShortcutHelper
import app.coroutine.scope.CoroutineScopeHolder as TaskHandle
import app.device.ActivityTracker
import app.device.DeviceUtils
import app.device.Logger
import app.ui.navigation.TabSelectListener
import app.router.withDismissCallback
import app.toast.ToastUtils
import com.dz.business.base.data.bean.OcpcBookInfo
import com.dz.business.base.data.bean.UserInfo
import com.dz.business.base.main.MainMR
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.business.base.store.intent.HideRedDotEvent
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.utils.OCPCManager
import com.dz.business.bridge.util.AppManager
import com.dz.business.main.R
import com.dz.business.main.data.HomeDialogInfoBean
import com.dz.business.main.databinding.MainActivityBinding
import com.dz.business.main.util.HomeDialogManager
import com.dz.business.main.vm.MainActVM
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.common.router.SchemeRouter
import com.gyf.immersionbar.BarHide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主界面
 */
class MainActivity : BaseActivity<MainActivityBinding, MainActVM>() {

    /**
     * Registered on the pager in initViewPager; its onPageSelected does nothing.
     */
    private val pageChangeCallback = PageChangeCallback()
    /**
     * Time in ms of the last back press that showed the exit toast. At 0 the first press always
     * shows the toast, since the difference is far above 1000.
     */
    private var lastBackPressTime = 0L
    /**
     * Tab index last picked through the bottom bar; it is saved and restored across instance state
     * so the bar is reselected.
     */
    private var currentPosition = 0
    /**
     * Delayed display queued after home dialog data arrives; cancelled in onPause.
     */
    private var homeDialogTask: TaskHandle? = null
    /**
     * Delayed display queued in onResume; cancelled in onPause.
     */
    private var resumeDialogTask: TaskHandle? = null


    /**
     * isEditMode is shared by every instance; handleEditBookMode writes it and defaultBackPressed
     * reads it.
     */
    companion object {
        /**
         * 编辑模式
         */
        var isEditMode: Boolean = false

        /**
         * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val KEY_POSITION = "position"
        private const val KEY_SHOW_HOME_DIALOG = "hadShowHomeDialog"

        /**
         * 记录状态栏和导航栏高度
         */
        private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
            val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each height is stored only once: the first non-zero value wins and later insets
            // never overwrite it, and a zero top or bottom is ignored.
            if (BaseKv.statusBarHeight == 0 && systemBars.top > 0) {
                BaseKv.statusBarHeight = systemBars.top
            }
            if (BaseKv.navigationBarHeight == 0 && systemBars.bottom > 0) {
                BaseKv.navigationBarHeight = systemBars.bottom
            }
            Logger.i(
                "king_menu_reset",
                "initNavigationBar-----  bottom ${systemBars.bottom} top ${systemBars.top} statusBarHeight${BaseKv.statusBarHeight} navigationBarHeight${BaseKv.navigationBarHeight}"
            )
            // The insets are returned unchanged, so the listener only records heights and consumes
            // nothing.
            return insets
        }

    }

    override fun initPageComponent() {
        initViewPager()
        // The pager is configured first because the bar's selection listener moves it through
        // setViewPagerItem.
        setupBottomBar(mViewModel.getSelectedTabIndex())
        setupWindowInsets()
    }

    override fun initObserver() {
        setPageTitle("顶级-主tab")

        //处理deeplink跳转
        if (!mViewModel.initialized) {
            // initialized becomes true only after a forward deeplink is routed, so a deeplink is
            // routed at most once per view model; with no deeplink the check repeats on every
            // call.
            handleDeeplink()
        }
        registerOcpcListener()
        createShortcut()
    }

    override fun initEvents() {

    }


    override fun setupStatusBar() {
        obtainImmersionBar()
            .transparentStatusBar()
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()

    }


    /**
     * 返回键逻辑
     */
    override fun defaultBackPressed() {
        // 检查是否处于编辑模式
        if (EditBookController.companion.controller?.isEditMode == true) {
            // While the edit controller reports edit mode, back is swallowed here: it neither
            // leaves edit mode nor exits.
            return
        }

        // Otherwise back first leaves edit mode by posting EditBookMode(false); handleEditBookMode
        // then clears the flag and shows the bar again.
        if (isEditMode) {
            exitEditMode()
        } else {
            handleBackPress()
        }
    }

    override fun attachLifecycle(lifecycle: LifecycleOwner) {
        super.attachLifecycle(lifecycle)

        // 监听首页弹窗数据变化
        mViewModel.homeDialogLiveData.observe(lifecycle) { bean ->
            handleHomeDialogInfo(bean)
        }
    }

    override fun onLifecycleBound(lifecycle: LifecycleOwner, lifecycleUnique: String) {
        super.onLifecycleBound(lifecycle, lifecycleUnique)


        with(RedDotStore.get()) {
            observeRedDot().observe(lifecycle, lifecycleUnique) { event ->
                handleHideRedDot(event)
            }
        }
        with(EditBookStore.get()) {
            // Unlike the lifecycle-bound observers here, this one is registered with
            // observeForever keyed by lifecycleUnique.
            observeMode().observeForever(lifecycleUnique) { event ->
                handleEditBookMode(event)
            }
        }


        // 处理关闭事件
        with(BottomBarStore.get()) {
            // Keyed by uiId; a true value finishes this activity.
            observeEnabled().observeForever(uiId) { isEnabled ->
                handleCloseEvent(isEnabled)
            }

        }

        with(TabBarApi.get()) {
            // 监听刷新事件
            dataObjects.observe(lifecycle, lifecycleUnique) { event ->
                handleRefreshEvent(event)
            }
        }

        with(UserStateStore.get()) {
            // 监听用户信息变化
            observeUserInfo().observe(lifecycle, lifecycleUnique) { bean ->
                handleUserInfoChanged(bean)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Holds a tab index, used both for the bar and to index tabFragments.
        val tabName = mViewModel.getSelectedTabIndex()
        setBottomBarSelection(tabName)
        // For the category tab with a non-empty sex, the live fragment whose simple class name
        // matches that tab's fragment receives the sex through attachFragment.
        if (TextUtils.equals(mViewModel.intent?.selectedTab, "category")
            && mViewModel.intent?.sex?.isNotEmpty() == true
        ) {
            FragmentHost.companion.proxy?.run {
                val fragment =
                    supportFragmentManager.fragments.find { it.javaClass.simpleName == mViewModel.tabFragments[tabName].javaClass.simpleName }
                attachFragment(fragment, mViewModel.intent?.sex!!)
            }
        }

        // Closes any open reader so the newly selected tab is visible.
        ReaderController.companion.controller?.closeReader()
    }

    override fun applyExitTransition() {
        R.anim.common_ac_out_keep.let {
            overridePendingTransition(it, it)
        }
    }


    override fun onPause() {
        super.onPause()
        AdRuntimeState.instance.ignoreFlag(false)
        // 清除所有待处理的任务
        homeDialogTask?.cancelScope()
        resumeDialogTask?.cancelScope()
    }

    override fun onResume() {
        super.onResume()
        // 处理待显示的弹窗队列
        with(HomeDialogManager) {
            // Scheduled only when dialogs are queued and none is showing, after a 1 s delay.
            if (getPendingDialogs().isNotEmpty() && !isDialogShowing()) {
                resumeDialogTask = TaskManager.delayTask(1_000) {
                    mViewModel.showPendingDialog()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            putInt(KEY_POSITION, currentPosition)
            // Stored so a restored activity keeps the decision on whether home dialogs were
            // already handled.
            putBoolean(KEY_SHOW_HOME_DIALOG, mViewModel.dialogHandled)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        with(savedInstanceState) {
            currentPosition = getInt(KEY_POSITION)
            setBottomBarSelection(currentPosition)
            mViewModel.dialogHandled = getBoolean(KEY_SHOW_HOME_DIALOG)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Bar styling is reapplied each time focus returns, before the superclass call.
            setupStatusBar()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupWindowInsets() {
        if (BaseKv.statusBarHeight > 0 && BaseKv.navigationBarHeight > 0) {
            // If both heights are already known, no insets listener is installed.
            return
        }
        mViewBinding.viewPager.setOnApplyWindowInsetsListener { view, insets ->
            applyWindowInsets(view, insets)
        }
    }


    /**
     * The Nothing return type lets callers treat this call as never returning.
     */
    private fun exitApp(): Nothing {
        // 退出应用
        AppManager.exitApp()
    }

    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10_000 and 10_600 differ by 600, which is below 1000, so the app
        // exits; presses at 10_000 and 11_200 show the toast again and store 11_200.
        if (currentTime - lastBackPressTime < 1000) {
            exitApp()
        } else {
            ToastUtils.showToastIfNotEmpty("再按一次，退出${ConfigStore.helper.appName}")
            lastBackPressTime = currentTime
        }
    }

    /**
     * 处理底部标签栏点击事件
     */
    private fun setupBottomBar(pos: Int) {
        mViewBinding.bottomBar.setTabSelectListener(
            object : TabSelectListener {
                override fun onPageSelected(position: Int) {

                    // Switches page without animation and records currentPosition.
                    setViewPagerItem(position)
                    val tabItem = mViewModel.getTabBeans()[position]
                    // Moving to any tab other than shelf ends edit mode.
                    if (!TextUtils.equals(tabItem.tabName, "shelf")) {
                        exitEditMode()
                    }
                    //通知tab点击事件
                    TabBarApi.get().tabItem.post(tabItem)
                }

                override fun onPageUnselected(position: Int) {

                }

                override fun onPageReselected(position: Int) {

                }
            }
        )

        // Items are set after the listener is attached and before the initial selection.
        mViewBinding.bottomBar.setTabItems(mViewModel.getTabBeans())
        setBottomBarSelection(pos)

    }


    /**
     * 设置底部标签栏选中位置
     */
    private fun setBottomBarSelection(position: Int) {
        mViewBinding.bottomBar.setSelect(position)
    }


    private fun handleHomeDialogInfo(bean: HomeDialogInfoBean?) {
        // A null bean is ignored entirely.
        if (bean == null) {
            return
        }

        mViewModel.onHomeDialogInfo(bean)

        // 处理弹窗显示逻辑
        if (!mViewModel.dialogHandled) {
            // If dialogs are not yet handled, the queue is shown after 1.5 s. Otherwise the queue
            // is dropped, and only a force-update dialog is cached.
            homeDialogTask = TaskManager.delayTask(1500) {
                mViewModel.showPendingDialog()
            }
        } else {
            HomeDialogManager.clearDialogs()
            if (mViewModel.isForceUpdate) {
                HomeDialogManager.cacheVersionUpdate(bean)
            }
        }

        // 处理红点逻辑
        val isBookCityRedHot = bean.isBookCityRedHot
        // The store dot is shown only for a value of 1. If no tab is named store, indexOfFirst
        // yields -1, which is passed on unchanged.
        if (isBookCityRedHot != null && isBookCityRedHot == 1) {
            with(mViewBinding.bottomBar) {
                val position = mViewModel.getTabBeans().indexOfFirst { it.tabName == "store" }
                showRedDot(position)
            }
        }
    }

    private fun handleHideRedDot(event: HideRedDotEvent) {
        if (event.isHide) with(mViewBinding.bottomBar) {
            // Same store-tab lookup as in handleHomeDialogInfo, including the -1 case.
            val storePosition = mViewModel.getTabBeans().indexOfFirst { it.tabName == "store" }
            hideRedDot(storePosition)

        }
    }


    private fun handleUserInfoChanged(bean: UserInfo) {
        with(HomeDialogManager) {
            clearDialogs()
        }
        // Resetting both flags makes handleFirstLaunch fetch again for the new user and lets the
        // fresh data schedule its dialogs.
        AdRuntimeState.debugMode = false
        mViewModel.dialogHandled = false
        handleFirstLaunch()
        createShortcut()
    }

    private fun handleFirstLaunch() {
        // The first call fetches and sets the guard; later calls do nothing until
        // handleUserInfoChanged resets it.
        if (!AdRuntimeState.debugMode) {
            mViewModel.getHomeDialogInfo()
            AdRuntimeState.debugMode = true
        }
    }

    private fun handleRefreshEvent(objects: Any?) {
        handleFirstLaunch()
    }

    private fun handleEditBookMode(mode: EditBookMode) {
        // The companion flag mirrors the latest posted mode, and the bar is hidden while editing.
        isEditMode = mode.isEditBook
        if (mode.isEditBook) {
            mViewBinding.bottomBar.setVisibility(View.GONE)
        } else {
            mViewBinding.bottomBar.setVisibility(View.VISIBLE)

        }
    }


    private fun exitEditMode() {
        // The mode is posted to the store rather than set directly, so handleEditBookMode and any
        // other store observers apply it.
        EditBookStore.get().observeMode().post(EditBookMode(false))

    }

    private fun handleCloseEvent(isEnabled: Boolean) {
        if (isEnabled) {
            finish()

        }
    }

    private fun setViewPagerItem(position: Int) {
        currentPosition = position
        // Passing false switches pages without smooth scrolling.
        mViewBinding.viewPager.setCurrentItem(position, false)
    }

    private fun initViewPager() {
        mViewBinding.viewPager.apply {
            isUserInputEnabled = false // 禁用滑动事件
            // Keeps every tab alive; four tabs give a limit of 3. ViewPager2 accepts only values
            // of at least 1 (or its default constant), so one or no tab still asks for 1.
            offscreenPageLimit = (mViewModel.getTabBeans().size - 1).coerceAtLeast(1)
            // The callback is registered before the adapter is set.
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = HomePagerAdapter(this@MainActivity, mViewModel.tabFragments)
        }
    }

    private fun createShortcut() {
        // All shortcuts are removed on every call, and new data is requested only outside young
        // mode (isYoungMode != 1), so young mode is left with none.
        ShortcutHelper.instance.removeAllShortcuts(this)
        if (BaseKv.isYoungMode != 1) {
            MainMR.get().getShortcutData().start()
        }

    }


    fun getCurrentTabName(): String {
        val tabIndex =
            mViewBinding.bottomBar.currentTabPosition
        val name = mViewModel.getTabBeans()[tabIndex].tabName
        return name
    }

    private fun registerOcpcListener() {
        OCPCManager.setBookBackListener(object : OCPCManager.OnOcpcBookBackListener {
            // Null results are dropped.
            override fun onResult(result: OCPCManager.OcpcResult?) { result?.let { handleOcpcResultEvent(it) } }
        })
    }

    private fun handleOcpcResultEvent(result: OCPCManager.OcpcResult) {
        dispatchOcpcResult(result)
    }

    private fun dispatchOcpcResult(result: OCPCManager.OcpcResult) {
        when (result.type) {
            // Type 1 opens the book directly when this activity is on top; otherwise it shows the
            // dialog and notifies OCPCManager. Every other type shows the dialog.
            1 -> {
                if (ActivityTracker.instance.getTopActivity() is MainActivity) {
                    // 当前在主界面：直接打开书籍
                    openOcpcBook(result.bookInfo)
                } else {
                    // 否则显示弹窗
                    showOcpcDialog(result.bookInfo)
                    OCPCManager.notifyForeground()
                }
            }

            else -> {
                // 其他类型显示弹窗
                showOcpcDialog(result.bookInfo)
            }
        }
    }

    private fun showOcpcDialog(bookInfo: OcpcBookInfo) {
        MainMR.get().ocpcBookDialog().apply {
            // Ties the dialog to this page's id.
            activityPageId = this@MainActivity.activityPageId
            this.bookInfo = bookInfo
            withDismissCallback {
                // 解除限制并触发待显示弹窗队列处理
                mViewModel.dialogBlocked = false
                with(HomeDialogManager) {
                    if (getPendingDialogs().isNotEmpty() && !isDialogShowing()) {
                        mViewModel.showPendingDialog()
                    }
                }
            }//监听dialog关闭
        }.start()
        // 标记弹窗占用状态（阻塞其他弹窗）
        mViewModel.dialogBlocked = true

    }

    private fun openOcpcBook(bookInfo: OcpcBookInfo) {
        // Without a bookId nothing opens.
        val bookId = bookInfo.bookId ?: return
        val ocpcChapterId = OCPCManager.ocpcResult?.chapterId ?: ""

        // The Room-style query runs on Dispatchers.IO; routing resumes on MainScope's main
        // dispatcher.
        MainScope().launch {
            // 获取书籍章节信息
            val bookEntity = withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().queryBook(bookId)
            }

            val currentChapterId = bookEntity?.currentChapterId
            // Example: a stored chapter "c12" wins; a null or empty one falls back to the OCPC
            // chapterId, or to "" if there is none.
            val finalChapterId = currentChapterId?.takeIf { it.isNotEmpty() }
                ?: ocpcChapterId

            // 跳转阅读器
            ReaderMR.get().reader().apply {
                this.bookId = bookId
                this.chapterId = finalChapterId
                routeSource = bookInfo.source
                ocpcDataId = OCPCManager.ocpcResult?.dataId
            }.start()
        }
    }

    private fun handleDeeplink() {
        Logger.d(
            "OcpcManager",
            "handleDeeplink=${mViewModel.intent?.forwardDeepLink}"
        )
        mViewModel.intent?.forwardDeepLink?.let {
            OCPCManager.run {
                Logger.d(
                    "OcpcManager",
                    "requestDeeplink=${pendingBookId}"
                )
                // A forward link equal to pendingBookId is replaced by OCPCManager.deeplink, which
                // is routed only when non-empty; any other link is routed as is.
                if (TextUtils.equals(it, pendingBookId)) {
                    val newUri = deeplink
                    Logger.d(
                        "OcpcManager",
                        "responseDeeplink=${deeplink}"

                    )
                    if (!TextUtils.isEmpty(newUri)) {
                        SchemeRouter.route(newUri)
                    }
                } else {
                    SchemeRouter.route(it)
                }
                mViewModel.initialized = true
            }
        }
    }
}

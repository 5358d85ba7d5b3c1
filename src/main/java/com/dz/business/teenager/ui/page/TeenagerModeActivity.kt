/*
 * The teenager-mode home screen: a ViewPager2 of tab fragments driven by a bottom bar, where
 * swiping is off. Tapping a tab moves the pager and posts that tab's item to BottomBarStore. Three
 * BottomBarStore streams are observed. One finishes the activity. The other two each open a dialog
 * and hold AdRuntimeState.privacyGranted true until that dialog's dismiss callback clears it. Back
 * must be pressed twice within one second. The second press stops TeenagerTimer and redirects to
 * login 100 ms later. The chosen page index survives state save and restore.
 */
package com.dz.business.teenager.ui.page

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.bridge.util.AppManager
import com.dz.business.teenager.R
import com.dz.business.teenager.databinding.TeenagerModeActivityBinding
import com.dz.business.teenager.vm.TeenagerModeActivityVM
import com.dz.foundation.base.manager.task.TaskManager
import com.gyf.immersionbar.BarHide
import app.device.DeviceUtils
import app.router.withDismissCallback
import app.toast.ToastUtils
import app.common.util.ConfigStore
import app.common.util.ShortcutHelper
import app.teenager.timer.TeenagerTimer
import app.teenager.adapter.PageFragmentAdapter
import app.coroutine.scope.CoroutineScopeHolder
import app.navigation.bar.BottomBarStore
import app.ad.state.AdRuntimeState
import app.ui.navigation.TabSelectListener

/**
 * 青少年模式 主页
 */
class TeenagerModeActivity : BaseActivity<TeenagerModeActivityBinding, TeenagerModeActivityVM>() {

    /**
     * Index of the page last chosen through the bottom bar. It is saved under KEY_POSITION.
     */
    private var currentPosition = 0
    /**
     * Time in ms of the last press that showed the toast. Zero makes the next press always show
     * it.
     */
    private var lastBackPressTime = 0L
    private val pageChangeCallback = PageChangeCallback()
    /**
     * Assigned only on the second back press. The scheduled block reads it to cancel its own
     * scope, which works because the block runs 100 ms after the assignment.
     */
    private lateinit var timeOutTask: CoroutineScopeHolder

    override fun setupStatusBar() {
        obtainImmersionBar()
            .transparentStatusBar()
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }
    override fun defaultBackPressed() {
        // Presses at t=5000 and t=5600 give the toast and then the exit path. Presses at t=5000
        // and t=6200 give two toasts.
        if (System.currentTimeMillis() > lastBackPressTime + 1000) {
            ToastUtils.showToastIfNotEmpty(
                "再按一次，退出${
                    ConfigStore.helper.getAppName()
                }"
            )
            lastBackPressTime = System.currentTimeMillis()
        }  else{
               //停掉计时
            TeenagerTimer.stop(isExit = true)
            timeOutTask = TaskManager.scheduleOnce(100) {
                timeOutTask.cancelScope()
                AppManager.redirectToLogin()
            }
        }
    }


    override fun onLifecycleBound(owner: LifecycleOwner, tag: String) {
        super.onLifecycleBound(owner, tag)
        // A true value stops the timer with both flags set and closes this screen.
        BottomBarStore.get().observeLoading().observe(owner, uiId) {
            //退出
            if (it) {
                TeenagerTimer.stop(true,true)
                finish()
            }
        }

        //时间到
        BottomBarStore.get().observeVisible().observe(owner, uiId) {
            if(it){
                val intent = TeenagerMR.get().overtimeDialog()
                intent.withDismissCallback {
                    AdRuntimeState.privacyGranted = false
                }
                intent.start()
                AdRuntimeState.privacyGranted = true
            }

        }

        //使用时长超出限制
        BottomBarStore.get().observeSelected().observe(owner, uiId) {
            if (it){
                val intent = TeenagerMR.get().transfiniteDialog()
                intent.withDismissCallback {
                    AdRuntimeState.privacyGranted = false
                }
                intent.start()
                AdRuntimeState.privacyGranted = true
            }
        }
    }


    override fun applyExitTransition() {
        overridePendingTransition(R.anim.common_ac_out_keep, R.anim.common_ac_out_keep)
    }

    /**
     * The timer start and shortcut removal run each time initObserver runs.
     */
    override fun initObserver() {
        setPageTitle("青少年模式")

        //开启计时
        TeenagerTimer.startIfAllowed()

        //禁用桌面的快捷按钮
        ShortcutHelper.instance.removeAllShortcuts(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectBottomTab(mViewModel.selectedTabIndex)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The restored index is pushed back into the bottom bar, so the bar and the pager match
        // again.
        currentPosition = savedInstanceState.getInt(KEY_POSITION)
        selectBottomTab(currentPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, currentPosition)
    }



    /**
     * Bar styling is applied again each time the window regains focus, for example after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            setupStatusBar()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    @SuppressLint("RestrictedApi")
    private fun setupViewPager() {
        // With swiping off, pages change only through selectPage from the bottom bar listener.
        mViewBinding.viewPager.setUserInputEnabled(false)
        // A limit of the tab count minus one keeps every tab page alive. With 3 tabs the limit is
        // 2.
        mViewBinding.viewPager.offscreenPageLimit =
            mViewModel.loadTabItems().size - 1
            mViewBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
            mViewBinding.viewPager.setAdapter(
                PageFragmentAdapter(this, mViewModel.tabFragments)
            )
    }
    private fun setupBottomBar(currentTabIndex: Int) {
        mViewBinding.bottomBar.setTabSelectListener(object : TabSelectListener{
            override fun onPageSelected(position: Int) {
                selectPage(position)
                // Posts the tab item at the same index as the page, so loadTabItems and
                // tabFragments are expected to line up.
                BottomBarStore.get().observeTab().post(mViewModel.loadTabItems()[position])
            }

            override fun onPageUnselected(position: Int) {

            }

            override fun onPageReselected(position: Int) {

            }
        })
        mViewBinding.bottomBar.setTabItems(mViewModel.loadTabItems())
        // Called after setTabItems, so the index refers to items already set.
        mViewBinding.bottomBar.setSelect(currentTabIndex)
    }

    override fun initEvents() {

    }

    /**
     * The pager is set up before the bottom bar. If selecting a tab triggers onPageSelected, the
     * pager already has its adapter.
     */
    override fun initPageComponent() {
        setupViewPager()
        setupBottomBar(mViewModel.selectedTabIndex)
    }

    private fun selectPage(position: Int) {
        currentPosition = position
        // Passing false jumps straight to the page with no scroll animation.
        mViewBinding.viewPager.setCurrentItem(position, false)
    }

    fun selectBottomTab(position: Int) {
        mViewBinding.bottomBar.setSelect(position)
    }

    private class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
        }
    }

    companion object {
        private const val KEY_POSITION = "position"
    }

}

/*
 * Lets the user pick a boy or girl reading preference, in two modes set by the intent's isGuide
 * flag. In guide mode, tapping a choice confirms it automatically after 100 ms; toOk then saves
 * the choice locally and starts the home or teenager page. Outside guide mode the user confirms
 * with tvOk, and the screen saves and closes only once the view model reports preferUpdated as
 * true. sex changes only in updateSexViews, which also decides which check views show and whether
 * tvOk is enabled. With a null intent the layout is the non-guide one, but neither save path runs.
 */
package com.dz.business.personal.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.kv.data.BaseKv
import app.coroutine.scope.CoroutineScopeHolder
import app.device.DeviceUtils
import app.toast.ToastUtils
import com.dz.business.base.main.MainMR
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalReadPreferActivityBinding
import com.dz.business.personal.vm.ReadPreferActivityVM
import com.dz.foundation.base.manager.task.TaskManager
import com.gyf.immersionbar.BarHide

class ReadPreferActivity : BaseActivity<PersonalReadPreferActivityBinding, ReadPreferActivityVM>() {
    /**
     * 男女：0，未选择，1，男，2女
     */
    private var sex = 1

    /**
     * 超时任务，直接执行保存退出
     */
    private lateinit var timeOutTask: CoroutineScopeHolder

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)

        // Acts only outside guide mode; in guide mode toOk saves and navigates directly instead.
        viewModel.preferUpdated.observe(lifecycleOwner) { event ->
            event?.let {
                if (it) {
                    if (viewModel.getIntent()?.isGuide == false) {
                        viewModel.delegate.showCustom()
                        viewModel.delegate.post()
                        savePreference()
                        finish()
                    }
                }
            }
        }

        viewModel.toastMessage.observe(lifecycleOwner) { event ->
            ToastUtils.showToastIfNotEmpty(event)
        }
    }

    override fun initPageComponent() {
        // The stored preference seeds the selection, so a stored -1 or 0 starts with nothing
        // checked and tvOk disabled.
        updateSexViews(BaseKv.personReadPref)

        if (viewModel.getIntent()?.isGuide == true) {
            binding.tvJump.visibility = View.VISIBLE
            binding.tvOk.visibility = View.GONE
            binding.tvTitle.visibility = View.INVISIBLE
        } else {
            binding.tvJump.visibility = View.GONE
            binding.tvOk.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Maps a preference to sex and to the views: 2 is girl, -1 and 0 are no choice, and every
     * other value, e.g. 1 or 3, falls to boy.
     */
    private fun updateSexViews(sexPref: Int) {
        when (sexPref) {
            2 -> {
                sex = 2
                binding.viewBoy.visibility = View.GONE
                binding.viewGirl.visibility = View.VISIBLE
                binding.tvOk.isEnabled = true
            }

            // -1 与 0 表示未选择
            -1, 0 -> {
                sex = 0
                binding.viewBoy.visibility = View.GONE
                binding.viewGirl.visibility = View.GONE
                binding.tvOk.isEnabled = false
            }

            else -> {
                sex = 1
                binding.viewBoy.visibility = View.VISIBLE
                binding.viewGirl.visibility = View.GONE
                binding.tvOk.isEnabled = true
            }
        }
    }

    private fun selectSex(allowAutoNext: Boolean, personRead: Int) {
        updateSexViews(personRead)

        if (!allowAutoNext) {
            return
        }
        // 延迟后自动确定
        timeOutTask = TaskManager.delayTask(100L) {
            timeOutTask.cancelScope()
            toOk()
        }
    }

    /**
     * Only 1 or 2 is written. With sex 0 the stored preference is left as it was, yet
     * personAlreadyExistsReadPref still becomes true.
     */
    private fun savePreference() {
        when (sex) {
            1 -> {
                BaseKv.personReadPref = 1
            }

            2 -> {
                BaseKv.personReadPref = 2
            }
        }
        BaseKv.personAlreadyExistsReadPref = true
    }

    private fun startHome() {
        BaseKv.appInitialized = true
        // isYoungMode 0 opens the main page; any other value opens teenager mode.
        if (BaseKv.isYoungMode == 0) {
            MainMR.get().main().start()
        } else {
            TeenagerMR.get().teenagerMode().start()
        }
        finish()
    }

    /**
     * The body runs only when throttle passes true. The second argument of updateReadPrefer is
     * true only outside guide mode: isGuide false gives true, and the result then comes back
     * through preferUpdated.
     */
    private fun toOk() = viewModel.throttle { id ->
        if (id) {
            viewModel.updateReadPrefer(this, viewModel.getIntent()?.isGuide == false, sex)

            if (viewModel.getIntent()?.isGuide == true) {
                savePreference()
                startHome()
            }

        }

    }

    override fun setupStatusBar() {
        if (viewModel.getIntent()?.isGuide == true) {
            getImmersionBar().transparentStatusBar()
                .navigationBarColor(R.color.common_card_FFFFFFFF)
                .run {
                    // In dark mode the navigation icons and status text are drawn light; otherwise
                    // they are drawn dark.
                    if (DeviceUtils.isDarkMode(this@ReadPreferActivity)) {
                        this
                            .navigationBarDarkIcon(false)
                            .statusBarDarkFont(false)
                    } else {
                        this
                            .navigationBarDarkIcon(true)
                            .statusBarDarkFont(true)
                    }
                }
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .fullScreen(true)
                .init()
        } else {
            super.setupStatusBar()

        }

    }

    override fun applyExitTransition() {
        if (viewModel.getIntent()?.isGuide == true) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            super.applyExitTransition()
        }
    }

    override fun initObserver() = Unit

    override fun initEvents() {
        setClickListener(binding.tvJump) {
            toOk()
        }

        setClickListener(binding.clBoy) {
            selectSex(viewModel.getIntent()?.isGuide == true, 1)
        }

        setClickListener(binding.clGirl) {
            selectSex(viewModel.getIntent()?.isGuide == true, 2)
        }

        setClickListener(binding.tvOk) {
            toOk()
        }
    }
}

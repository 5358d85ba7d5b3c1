/*
 * Shows a numeric password page whose behaviour depends on the intent type: setting a
 * teenager-mode password, confirming it, turning teenager mode off, or verifying it to keep
 * reading. Typing in the input view only stores the completed code and toggles the selected state
 * of the determine button. A click on that button, when selected, either opens a second copy of
 * this page with the confirm type or hands the code to the view model. The view model answers
 * through resultLiveData, and handlePasswordResult matches the value against enabledValue,
 * rejectedValue and errorValue to finish the page, clear the input or show a toast.
 */
package com.dz.business.teenager.ui.page

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.navigation.bar.BottomBarStore
import app.kv.data.BaseKv
import app.teenager2.TeenagerKv
import app.teenager.timer.TeenagerTimer
import app.coroutine.scope.CoroutineScopeHolder
import app.device.DeviceUtils
import app.toast.ToastUtils
import com.dz.business.base.main.MainMR
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent.TeenagerPasswordType
import com.dz.business.base.ui.BaseActivity
import com.dz.business.teenager.R
import com.dz.business.teenager.databinding.TeenagerPasswordActivityBinding
import com.dz.business.teenager.ui.widget.DzInputNumberView
import com.dz.business.teenager.vm.TeenagerPasswordActivityVM
import com.dz.foundation.base.manager.task.TaskManager
import com.gyf.immersionbar.BarHide

class TeenagerPasswordActivity : BaseActivity<TeenagerPasswordActivityBinding, TeenagerPasswordActivityVM>() {
    /**
     * Last fully entered code, set only in onCodeComplete; the click handler asserts it non-null
     * because the button becomes selected only after a completion.
     */
    private var password:String? = null
    /**
     * Returns 2; the set step starts a second copy of this activity for the confirm step, so both
     * exist at once.
     */
    override val maxInstanceSize: Int
        get() = 2
    /**
     * Makes the delayed focus in onResume run once, not on later resumes such as returning from
     * the online service page.
     */
    private var firstResume = true
    /**
     * Assigned on the first resume only; the delayed block cancels this holder's scope before it
     * focuses the input.
     */
    private lateinit var timeOutTask: CoroutineScopeHolder

    override fun setupStatusBar() {
        // Dark icons and fonts are requested only when the device is not in dark mode, over white
        // bar colours.
        obtainImmersionBar().statusBarColor(R.color.common_bg_FFFFFFFF)
            .navigationBarColor(R.color.common_card_FFFFFFFF)
            .navigationBarDarkIcon(!DeviceUtils.isDarkMode(this))
            .statusBarDarkFont(!DeviceUtils.isDarkMode(this))
            .fitsSystemWindows(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // The set and confirm pages observe visibleEnabled by tag (the set page is stopped under
        // the confirm page). They close whenever that value becomes true, including when the
        // confirm success branch below sets it.
        when (mViewModel.getIntent()?.type) {
            TeenagerPasswordType.TYPE_SET_PASSWORD, TeenagerPasswordType.TYPE_CONFIRM_PASSWORD -> {
                BottomBarStore.get().observeEnabled().observe(uiId) {
                    finishWhenConfirmed(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Values are tested in the order enabledValue, rejectedValue, errorValue; null or any other
     * value leaves the page unchanged. For example, on a turn-off page a rejectedValue result
     * clears the input and shows the fixed password error toast, while on a set or confirm page
     * the same value shows the view model's errorMessage.
     */
    private fun handlePasswordResult(integer: Int?) {
        if (integer == null || integer != mViewModel.enabledValue) {
            if (integer == null || integer != mViewModel.rejectedValue) {
                if (integer != null && integer == mViewModel.errorValue) {
                    mViewModel.errorMessage?.let { ToastUtils.showToastIfNotEmpty(it) }
                }
            } else {
                when (mViewModel.getIntent()?.type) {
                    TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE, TeenagerPasswordType.TYPE_VERIFY_PASSWORD -> {
                        mViewBinding.invPassword.clearCode()
                        deselectDetermine()
                        ToastUtils.showToastIfNotEmpty(getString(R.string.teenager_password_error))
                    }
                    null -> {}
                    else -> {
                        mViewModel.errorMessage?.let { ToastUtils.showToastIfNotEmpty(it) }
                    }
                }
            }
        } else {
            when (mViewModel.getIntent()?.type) {
                TeenagerPasswordType.TYPE_CONFIRM_PASSWORD -> {
                    //设置青少年模式
                    mViewModel.enableTeenagerMode()
                    TeenagerMR.getInstance().teenagerMode().start()
                    BottomBarStore.get().observeEnabled().setValue(true)
                    finish()
                }
                TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE -> {
                    //关闭青少年模式
                    mViewModel.disableTeenagerMode()
                    MainMR.getInstance().main().start()
                    BottomBarStore.get().observeLoading().setValue(true)
                    finish()
                }
                TeenagerPasswordType.TYPE_VERIFY_PASSWORD -> {
                    // A successful verification zeroes the stored antiTime, restarts TeenagerTimer
                    // and posts false to observeVisible; this page then closes without opening
                    // another page.
                    TeenagerKv.antiTime = 0

                    TeenagerTimer.startTimer()

                    BottomBarStore.get().observeVisible().setValue(false)
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Observer callback for observeEnabled; a false value keeps the page open.
     */
    private fun finishWhenConfirmed(confirmed: Boolean) {
        if (confirmed) {
            finish()
        }
    }

    /**
     * Every path that closes the page, including the observeEnabled observer, also hides the input
     * view's soft keyboard.
     */
    override fun finish() {
        super.finish()
        mViewBinding.invPassword.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // Focus the password input shortly after the page is first shown
            timeOutTask = TaskManager.delayTask(100) {
                timeOutTask.cancelScope()
                mViewBinding.invPassword.requestEditFocus()
            }
            firstResume = false
        }
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // Every value the view model posts, including null, is routed to handlePasswordResult,
        // which ignores null.
        mViewModel.resultLiveData.observe(lifecycleOwner) { integer: Int? ->
            handlePasswordResult(integer)
        }
    }

    fun getStringById(@StringRes id: Int): String {
        return getString(id)
    }

    override fun initPageComponent() {
        mViewBinding.tvTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.common_bg_FFFFFFFF))
    }

    override fun initObserver() {
        // Each type sets its own title, tip and button text; only the turn-off and verify types
        // make llReset visible. A null or unknown type leaves the layout as inflated.
        when (mViewModel.getIntent()?.type) {
            TeenagerPasswordType.TYPE_SET_PASSWORD -> {
                updatePageContent(
                    getStringById(R.string.teenager_set_password), getStringById(R.string.teenager_set_password_tip1),
                    getStringById(R.string.teenager_next_step)
                )
            }
            TeenagerPasswordType.TYPE_CONFIRM_PASSWORD -> {
                updatePageContent(
                    getStringById(R.string.teenager_confirm_password),
                    getStringById(R.string.teenager_set_password_tip2),
                    getStringById(R.string.teenager_determine)
                )
            }
            TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE -> {
                mViewBinding.llReset.visibility = View.VISIBLE
                updatePageContent(
                    getStringById(R.string.teenager_close_teenager_mode),
                    getStringById(R.string.teenager_set_password_tip3),
                    getStringById(R.string.teenager_determine)
                )
            }
            TeenagerPasswordType.TYPE_VERIFY_PASSWORD -> {
                mViewBinding.llReset.visibility = View.VISIBLE
                updatePageContent(
                    getStringById(R.string.teenager_input_password),
                    getStringById(R.string.teenager_input_password_continue_read),
                    getStringById(R.string.teenager_determine)
                )
            }
            else -> {}
        }
    }

    override fun initEvents() {
        // The input never sends a request on its own: editing deselects the button, and completing
        // a code stores it, selects the button and hides the keyboard, so a click is still needed.
        mViewBinding.invPassword.setOnInputListener(object :DzInputNumberView.OnInputListener{
            @SuppressLint("ResourceType")
            override fun onCodeChanged(code: String?) {
                deselectDetermine()
            }

            @SuppressLint("ResourceType")
            override fun onCodeComplete(code: String?) {
                password = code
                selectDetermine()
                mViewBinding.invPassword.hideKeyboard()
            }
        })
        setClickListener(mViewBinding.tvDetermine) {
            // A click does nothing unless the button is selected, and only onCodeComplete selects
            // it; that is why password!! holds in each branch.
            when (mViewModel.getIntent()?.type) {
                TeenagerPasswordType.TYPE_SET_PASSWORD -> {
                    if (it.isSelected) {
                        // The set step saves nothing; it opens a second copy of this page with the
                        // confirm type and carries the entered code in the intent.
                        val confirmIntent = TeenagerMR.getInstance().teenagerSetPassword()
                        confirmIntent.type = TeenagerPasswordType.TYPE_CONFIRM_PASSWORD
                        confirmIntent.password = password!!
                        confirmIntent.start()
                    }
                }
                TeenagerPasswordType.TYPE_CONFIRM_PASSWORD -> {
                    if (it.isSelected) {
                        // Compares the code with the one carried from the set step. For example,
                        // 1234 then 1234 calls setTeenagerMode with mode 1, while 1234 then 4321
                        // clears the input, deselects the button and shows a toast without any
                        // request.
                        if (mViewModel.getIntent()!!.password == password!!) {
                            mViewModel.setTeenagerMode(password!!, 1)
                        } else {
                            mViewBinding.invPassword.clearCode()
                            deselectDetermine()
                            ToastUtils.showToastIfNotEmpty(getStringById(R.string.teenager_inconsistent_password_input))
                        }

                    }
                }
                TeenagerPasswordType.TYPE_TURN_OFF_TEEN_MODE -> {
                    //关闭青少年模式
                    if (it.isSelected) {
                        // The turn-off and verify steps send the code with modes 0 and 2; the
                        // result arrives later through resultLiveData.
                        mViewModel.setTeenagerMode(password!!, 0)
                    }
                }
                TeenagerPasswordType.TYPE_VERIFY_PASSWORD -> {
                    //密码校验
                    if (it.isSelected) {
                        mViewModel.setTeenagerMode(password!!, 2)
                    }
                }
                else -> {}
            }
        }
        setClickListener(mViewBinding.tvReset) {
            //在线客服
            val webIntent = PersonalMR.getInstance().onlineService()
            webIntent.url = BaseKv.customerUrl
            webIntent.start()
        }
    }

    /**
     * The selected state of tvDetermine acts as the enabled flag that the click handler checks.
     */
    fun selectDetermine(){
        mViewBinding.tvDetermine.isSelected = true
    }
 fun deselectDetermine(){
     mViewBinding.tvDetermine.isSelected = false

 }
    /**
     * 更新界面内容
     *
     * @param title 标题内容
     * @param tips  提示文本内容
     */
    fun updatePageContent(title: String?, tips: String?, buttonText: String?) {
        // Each content change also resets the button to unselected, so a new page starts with it
        // inactive.
        mViewBinding.tvTitle.setTitle(title)
        mViewBinding.tvDec.setText(tips)
        deselectDetermine()
        mViewBinding.tvDetermine.setText(buttonText)
    }
}

/*
 * Runs the account-cancellation notice page. Construction loads the notice rule, and a successful
 * load starts a 30-second countdown. Submit becomes enabled only after that countdown has
 * finished, the rule has loaded and the box is checked; both onFinish and toggleChecked re-check
 * this. logout reports progress and outcome through status and errorMsg.
 */
package com.dz.business.personal.vm

import android.os.CountDownTimer
import app.livedata.StateLiveData
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.router.RouteIntent

class LogoutNoticeVM : PageVM<RouteIntent>() {

    /**
     * Set to 1 while the notice loads, 2 when loading fails, 3 once loaded, 4 while logout runs, 5
     * when logout returns status 1, and 6 on any logout failure.
     */
    var status = StateLiveData<Int>()
    var submitEnabled = StateLiveData<Boolean>()
    var buttonText = StateLiveData<String>()
    var checked = StateLiveData<Boolean>()
    val rule = StateLiveData<RuleBean>()

    var errorMsg: String? = null

    /**
     * Set to true only in onFinish, and never reset in this class, so it records that the full
     * wait has elapsed.
     */
    var agreed = false

    init {
        checked.setValue(false)
        submitEnabled.setValue(false)
        getNoticeInfo()
    }

    /**
     * Runs for 30000 ms, ticking every 1000 ms. The label adds 1 to the whole seconds, so 29400 ms
     * left shows 29 + 1 = 30s.
     */
    private val countDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            buttonText.setValue("注销账号( ${millisUntilFinished / 1000 + 1}s)")
        }

        override fun onFinish() {
            agreed = true
            buttonText.setValue("注销账号" )
            // Uses the same three conditions as toggleChecked, since the box may already be
            // checked when the wait ends.
            submitEnabled.setValue(
                    rule.value != null && checked.value == true
            )
        }
    }


    fun cancelCountDown() {
      countDownTimer.cancel()
    }

    fun getNoticeInfo() {
        PersonalNetwork.getInstance().getVipInfo()
            .apply {
                withParams(2, 1)
                onStart {
                    status.setValue(1)
                    delegate.showRetry()
                    delegate.post()
                }
                onSuccess {
                    status.setValue(3)
                    rule.setValue(it.data)
                    // The countdown only starts once the rule has arrived, so agreed cannot become
                    // true before a rule exists.
                    countDownTimer.start()
                    delegate.showCustom()
                    delegate.post()
                }
                onError {
                    status.setValue(2)
                    submitEnabled.setValue(false)
                    delegate.showError(it)
                    delegate.post()
                    // On failure, submit is disabled and the countdown is cancelled, so agreed
                    // stays false unless a later load succeeds.
                    countDownTimer.cancel()
                }
            }.execute()
    }

    fun logout() {
         PersonalNetwork.getInstance()
            .logout()
            .apply {
                onStart {
                    status.setValue(4)
                    delegate.showRetry()
                    delegate.post()
                }
                onSuccess {
                    delegate.showCustom()
                    delegate.post()
                    // A null data or status adds no outcome, so status stays at 4.
                    it.data?.status?.let { success ->
                        if (success == 1) {
                            status.setValue(5)
                        } else {
                            errorMsg = it.msg
                            status.setValue(6)
                        }
                    }
                }
                onError {
                    delegate.showCustom()
                    delegate.post()
                    errorMsg = "网络异常"
                    status.setValue(6)
                }
            }.execute()
    }


    fun toggleChecked() {
        // The !! relies on init having set checked to false. Checking the box before the countdown
        // ends still leaves submit disabled, because agreed is false.
        checked.setValue(!checked.value!!)
        submitEnabled.setValue(
                checked.value == true && agreed && rule.value != null
        )
    }
}

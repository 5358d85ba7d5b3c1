/*
 * Fetches the login configuration, then stores its privacy flags in PersonalKV and replaces the
 * shared LoginMainVM.loginModes list with the returned modes. For modes 1 and 4 it also passes
 * each entry's appId to BaseWXEnTryActivity or LoginEntranceVM. The request can be capped at two
 * seconds, and the optional block runs when the request ends.
 */
package com.dz.business.personal.vm

import android.text.format.DateUtils
import app.personal.data.PersonalKV
import app.personal.request.LoginConfigRequest
import app.device.Logger
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.platform.login.wechat.BaseWXEnTryActivity

object LoginModeVM {
    fun getLoginModes(hasLimitTime: Boolean? = null, block: (() -> Unit)?): LoginConfigRequest {
        val task = PersonalNetwork.getInstance().getUpdateInfo()
        task.onStart {
            // 启动超时
            if (hasLimitTime == true) {
                // Only when hasLimitTime is exactly true, abort is scheduled 2 × SECOND_IN_MILLIS
                // = 2000 ms after start; null or false leaves the request unbounded.
                TaskManager.postDelayed(DateUtils.SECOND_IN_MILLIS * 2) {
                    task.abort()
                }
            }
        }

        task.onSuccess {
            it.data?.let { data ->
                PersonalKV.checkPrivacy = data.checkPrivacy ?: 0
                PersonalKV.privacyPop = data.pop ?: 0
                // Clearing before refilling stops modes from an earlier call from lingering; a
                // null loginModeList leaves the list empty.
                LoginMainVM.loginModes.clear()
                data.loginModeList?.let { list ->
                    LoginMainVM.loginModes.addAll(list)
                    list.forEach { bean ->
                        if (bean.appId.isNullOrEmpty()) return@forEach
                        when (bean.loginMode) {
                            1 -> {
                                BaseWXEnTryActivity.appId = bean.appId!!
                            }

                            4 -> {
                                LoginEntranceVM.initSdk(bean.appId!!)
                            }
                        }
                    }
                }
            }
        }

        task.onError {
            Logger.error("login", "获取登录配置信息失败")
            LoginMainVM.loginModes.clear()
        }

        task.onEnd {
            // The block is invoked from onEnd rather than onSuccess, so callers are notified after
            // either handler has updated loginModes.
            block?.invoke()
        }

        task.execute()
        return task
    }
}

/*
 * Stores a UserInfo, publishes it as the profile, and runs extra steps when its account-changed
 * flag is set. Those extra steps run in a coroutine on the main scope, so saveUserInfo returns
 * before they finish.
 */
package com.dz.business.personal.util

import app.common.util.ConfigStore
import app.store.DaoProvider
import app.user.login.UserStateStore
import com.dz.business.base.data.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoUtil {

    companion object {

        fun saveUserInfo(userInfo: UserInfo) {
            // save user info
            ConfigStore.helper.saveUserInfo(userInfo)
            // save to ui state
            UserStateStore.getInstance().observeProfile().send(userInfo)
            // check user account changed
            if (userInfo.isUserAccountChanged) {
                onUserAccountChanged(userInfo)
            }
        }

        /**
         * Order matters here: the database clear on the IO dispatcher finishes before the user
         * info is published. Observers of observeUserInfo therefore never see the new user
         * alongside old database rows. The clear happens only when the user id changed, not on any
         * account change.
         */
        fun onUserAccountChanged(userInfo: UserInfo) {
            // 用户状态改变
            MainScope().launch {
                // 1.清空db
                if (userInfo.isUserIdChanged) {
                    withContext(Dispatchers.IO) {
                        DaoProvider.clearDatabase()
                    }
                }
                // 2.刷新用户资料
                UserStateStore.getInstance().observeUserInfo().send(userInfo)
            }
        }

    }
}

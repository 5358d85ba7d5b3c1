/*
 * Signs the user out locally by emptying the stored user id and token.
 */
package app.core.main

import app.kv.data.BaseKv

/**
 * 用户会话管理
 */
object UserSessionManager {

    /**
     * 清除当前用户的登录信息，下次初始化时由服务端重新下发用户
     */
    fun resetSession() {
        BaseKv.userId = ""
        BaseKv.token = ""
    }
}

package app.shared.platform.login.onekey

import app.login.shanyan.ShanyanLogin

/** Starts the one-key login SDK with the app id the login config names, then prefetches the number. */
object OneKeyLoginHelper {
    fun init(appId: String) = ShanyanLogin.instance.init(appId)

    fun preFetch() = ShanyanLogin.instance.preFetch()
}

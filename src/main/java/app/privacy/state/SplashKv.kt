/*
 * Keeps two boolean flags, privacy-policy agreement and debug mode, as key-value delegated
 * properties defaulting to false.
 */
package app.privacy.state

import app.kv.store.KvStoreOwner

object SplashKv : KvStoreOwner {
    var agreePrivacyPolicy by delegate("agreePrivacyPolicy", false)
    var debugMode by delegate("debugMode", false)

    override val prefix: String
        get() = "com.dz.business.splash.data.SplashKV"

}

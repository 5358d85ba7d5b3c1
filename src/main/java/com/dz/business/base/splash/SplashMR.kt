/*
 * Declares the splash module's routes: the splash page and two privacy dialog variants, plus one
 * lazily built shared router reachable through instance, getRouter() or get().
 */
package com.dz.business.base.splash

import com.dz.business.base.splash.intent.PrivacyPolicyIntent
import com.dz.foundation.router.IModuleRouter
import com.dz.foundation.router.RouteIntent
import router.Router as RouterManager
import app.annotation.Describe as RouteIntentAnno

interface SplashMR : IModuleRouter {
  companion object {
    // 启动页
    const val SPLASH = "splash"

    // 隐私弹窗
    const val PRIVACY_POLICY = "privacy_policy"

    const val PRIVACY_POLICY_HOLD = "privacy_policy_hold"

    val instance: SplashMR by lazy {
      RouterManager.getInstance().of(SplashMR::class.java)
    }

    fun getRouter(): SplashMR {
      return instance
    }

    // Callers reach the router under this name too.
    fun get(): SplashMR = instance
  }

  /**
   * These annotations use string literals equal to the companion constants, so a key change must
   * be made in both places.
   */
  @RouteIntentAnno("splash")
  fun splash(): RouteIntent

  /**
   * 隐私弹窗
   */
  @RouteIntentAnno("privacy_policy")
  fun privacyPolicy(): PrivacyPolicyIntent

  /**
   * Shares PrivacyPolicyIntent with privacyPolicy; only the route key differs.
   */
  @RouteIntentAnno("privacy_policy_hold")
  fun privacyPolicyHold(): PrivacyPolicyIntent
}

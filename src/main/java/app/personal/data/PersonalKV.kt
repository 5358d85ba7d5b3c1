/*
 * Keeps personal-page settings: three permission-denied flags, an award tip flag, subscription
 * status and type, auto-renew text, an svip display value and two privacy-popup values. Each key
 * is declared once as a delegate and again as a var delegated to it, so callers can use either the
 * delegate object or the plain property.
 */
package app.personal.data

import app.kv.store.KvStoreOwner

object PersonalKV : KvStoreOwner {
    val feedbackPermissionDelegate = delegate("dz_permission_denied_feedback", false)
    val onlineServicePermission1Delegate =
        delegate("dz_permission_denied_online_service1", false)
    val onlineServicePermission2Delegate =
        delegate("dz_permission_denied_online_service2", false)
    val showAwardUseTipDelegate = delegate("showAwardUseTip", true)
    val subscribeDelegate = delegate("subscribe", false) //订阅status
    val autoPayDescDelegate = delegate("autoPayDesc", "") //自动续费
    val subscribeTypeDelegate = delegate("subscribeType", 0)//订阅类型
    val svipShowDelegate = delegate("svipShow", 1)//svip是否展示
    /**
     * checkPrivacy and privacyPop are Int values starting at 0, not Booleans.
     */
    val checkPrivacyDelegate = delegate("checkPrivacy", 0)//隐私政策是否已弹
    val privacyPopDelegate = delegate("privacyPop", 0) //隐私政策执行

    var feedbackPermission by feedbackPermissionDelegate
    var onlineServicePermission1 by onlineServicePermission1Delegate
    var onlineServicePermission2 by onlineServicePermission2Delegate
    var showAwardUseTip by showAwardUseTipDelegate
    var subscribe by subscribeDelegate
    var autoPayDesc by autoPayDescDelegate
    var subscribeType by subscribeTypeDelegate
    var svipShow by svipShowDelegate
    var checkPrivacy by checkPrivacyDelegate
    var privacyPop by privacyPopDelegate

    override val prefix get() = "com.dz.business.personal.data.PersonalKV"
}

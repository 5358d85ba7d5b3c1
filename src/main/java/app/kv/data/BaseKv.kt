/*
 * Exposes stored app settings and session values as properties of one singleton, each delegated
 * through kvDelegate with a key string and a default value. Callers read and assign these
 * properties directly rather than calling a store. Each entry is named by its key string, not by
 * its property name. Initializers run once, in declaration order, when the object is first
 * accessed.
 */
package app.kv.data

import app.kv.store.KvStoreOwner

object BaseKv: KvStoreOwner {

    var isOVUpdate by kvDelegate("isOVUpdate", false)

    var OVUserId by kvDelegate("OVUserId", "")

    var hasSyncOVUserId by kvDelegate("hasSyncOVUserId", false)

    var hasSyncOVBooks by kvDelegate("hasSyncOVBooks", false)

    var hasInitOVUserData by kvDelegate("hasInitOVUserData", false)

    var testHost by kvDelegate("testHost", "")

    var oaid by kvDelegate("oaid", "")

    var utdid by kvDelegate("utdid", "")

    var utdidInited by kvDelegate("utdidInited", false)

    var utdidTmp by kvDelegate("utdidTmp", "")

    var channelCode by kvDelegate("channelCode", "")

    var firstInstallApkChannel by kvDelegate("firstInstallApkChannel", "")

    var lastYongModelTime by kvDelegate("lastYongModelTime", 0L)

    var lastPrivacyProtocolTime by kvDelegate("lastPrivacyProtocolTime", 0L)

    var personAlreadyExistsReadPref by kvDelegate("personAlreadyExistsReadPref", false)

    var personReadPref by kvDelegate("personReadPref", -1)

    var appInitialized by kvDelegate("appInitialized", false)

    var userId by kvDelegate("userId", "")

    var token by kvDelegate("token", "")

    var avatar by kvDelegate("avatar", "")

    var name by kvDelegate("name", "")

    var phone by kvDelegate("phone", "")

    var privacyPolicyVersion by kvDelegate("privacyPolicyVersion", "")

    var amount by kvDelegate("amount", -1)

    var award by kvDelegate("award", -1)

    var vipStatus by kvDelegate("vipStatus", 0)

    var svipEndDate by kvDelegate("svipEndDate", "")

    /**
     * Holds an Int with default 0, despite the is- prefix. The youngMode getter below returns this
     * same value, so both names read one key.
     */
    var isYoungMode by kvDelegate("isYoungMode", 0)

    /** The reader reads the teenager mode under this name. */
    val youngMode: Int get() = isYoungMode

    var teenagerOverTime by kvDelegate("teenagerOverTime", 0)

    var customerUrl by kvDelegate("customerUrl", "")

    /**
     * This value is text: its default is the string "0", not the number 0.
     */
    var personalizeDefault by kvDelegate("personalizeDefault", "0")

    var autoPay by kvDelegate("autoPay", -1)

    var tel by kvDelegate("tel", "")

    var vipTips by kvDelegate("vipTips", "")

    var pushPermissionDialogTime by kvDelegate("pushPermissionDialogTime", 0L)

    var updateAppName by kvDelegate("updateAppName", "")

    var forceLogin by kvDelegate("forceLogin", false)

    var installTime by kvDelegate("installTime", 0L)

    /**
     * This property must stay declared above oldmchid, because oldmchid's default reads mchid
     * while the object initializes. If it were declared below, that read would hit a delegate that
     * is not yet set.
     */
    var mchid by kvDelegate("mchid", "")

    // Falls back to the mchid stored at initialization time
    var oldmchid by kvDelegate("oldmchid", mchid)

    /**
     * The key here is "packBookUsed", not the property name. Renaming the property leaves the key
     * unchanged, while editing the key string points at a different entry.
     */
    var isPackBookUsed by kvDelegate("packBookUsed", false)

    var backupDomains by kvDelegate("backupDomains", "")

    var ttBookId by kvDelegate("ttBookId", "")

    var launchNum by kvDelegate("launchNum", 0)

    var adInitConfig by kvDelegate("adInitConfig", "")

    var statusBarHeight by kvDelegate("statusBarHeight", 0)

    var navigationBarHeight by kvDelegate("navigationBarHeight", 0)

    override val prefix: String get() = "com.dz.business.base.data.BBaseKV"
}

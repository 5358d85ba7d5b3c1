/*
 * Returns the device OAID only after the privacy policy has been agreed, otherwise an empty
 * string, and caches it in BaseKv.
 */
package com.dz.business.base.utils

import app.kv.data.BaseKv
import com.dz.business.base.api.IAgreePrivacyPolicy
import com.dz.platform.oaid.OaidHelper

class OaidUtil {

    companion object{
        // Java callers reach it as OaidUtil.companion.
        @JvmField val companion = this

        fun getOaid(): String {
            val isAgreePrivacyPolicy =
                IAgreePrivacyPolicy.instance?.isAgreed() == true
            if (!isAgreePrivacyPolicy) {
                return ""
            }
            // When the stored value is blank, the callback may replace the local; whatever the
            // local holds when getOaId returns is stored and returned.
            var oaid: String = BaseKv.oaid
            if (BaseKv.oaid.isBlank()) {
                OaidHelper.getOaId { newOaid ->
                    oaid = newOaid
                }
            }
            BaseKv.oaid = oaid
            return oaid
        }
    }



}

/*
 * Exposes one key-value entry: the pay way used when a payment succeeded, empty by default.
 */
package app.recharge.kv

import app.kv.store.KvStoreOwner

object RechargeKv : KvStoreOwner {

    /** 支付成功时使用的支付方式 */
    var paySucceedPayWay by kvDelegate("paySucceedPayWay", "")

    override val prefix: String = "com.dz.business.recharge.data.RechargeKV"
}

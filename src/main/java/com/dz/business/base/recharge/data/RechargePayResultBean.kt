/*
 * Holds a payment outcome; the default resultCode of 0 reads as not succeeded.
 */
package com.dz.business.base.recharge.data

import com.dz.business.base.data.bean.BaseBean

/**
 * 支付结果：resultCode 1 为成功（与支付平台的 RESULT_OK 相同），payResult 为平台返回的原始结果。
 */
class RechargePayResultBean(
    var resultCode: Int = 0,
    var message: String? = null,
    var payResult: Any? = null,
) : BaseBean() {
    val isPaySucceed: Boolean
        /**
         * Renamed on the JVM so this getter does not clash with the isPaySucceed() function below.
         */
        @JvmName("getPaySucceed") get() = resultCode == 1

    fun isPaySucceed(): Boolean = resultCode == 1
}

/*
 * Fetches the coupon rule with fixed parameters and keeps it in rule for the page.
 */
package com.dz.business.personal.vm

import app.network.RequestHelper
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.vm.PageVM
import com.dz.business.personal.network.PersonalNetwork
import com.dz.foundation.router.RouteIntent

class CouponActivityVM : PageVM<RouteIntent>() {
    var rule: RuleBean? = null
    val couponTypes= listOf<Int>(1, 2, 3)

    fun getCouponRule() {
        val req = PersonalNetwork.getInstance().getVipInfo()
        req.withParams(1, 0)
        RequestHelper.onResponse(req) { resp: HttpResponseModel<RuleBean?> ->
            resp.data?.let {
                // A response without data leaves any earlier rule unchanged, so rule stays null
                // until a fetch succeeds with data.
                rule = it
            }
        }
        // The end handler does nothing.
        RequestHelper.onEnd(req) {}
        req.execute()
    }
}

/*
 * VIP recharge request. withCouponId adds yhqId only for a non-null id and returns the request for
 * chaining.
 */
package app.recharge.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.recharge.data.bean.RechargeVipBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class RechargeVipRequest extends BaseDataRequest<HttpResponseModel<RechargeVipBean>> {
    public final RechargeVipRequest withCouponId(String yhqId) {
        if (yhqId != null) {
            ParamsKt.putString(this, "yhqId", yhqId);
        }
        return this;
    }
}

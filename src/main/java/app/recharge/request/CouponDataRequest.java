/*
 * Request for coupon data. withCouponId adds the yhqId parameter only when the id is non-null, so
 * a null id is left out, and it returns the request for chaining.
 */
package app.recharge.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.base.recharge.data.RechargeDataBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class CouponDataRequest extends BaseDataRequest<HttpResponseModel<RechargeDataBean>> {
    public final CouponDataRequest withCouponId(String yhqId) {
        if (yhqId != null) {
            ParamsKt.putString(this, "yhqId", yhqId);
        }
        return this;
    }
}

/*
 * Requests coupon data, parsed as a CouponBean; withType adds the one parameter the caller can
 * set.
 */
package app.personal.request;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;
import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.personal.data.CouponBean;

/**
 * 优惠券数据请求
 */
public final class CouponRequest extends BaseDataRequest<HttpResponseModel<CouponBean>> {
    /**
     * 设置type
     */
    public final CouponRequest withType(int type) {
        // Stored under the key "type"; returning this lets the call chain straight after
        // construction.
        ParamsKt.putInt(this, "type", type);
        return this;
    }
}

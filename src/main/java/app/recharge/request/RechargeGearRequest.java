/*
 * Gear request that takes a gear type and an amount. A null gear type is sent as 0 and a null
 * amount as 0.0, so both parameters are present on every call.
 */
package app.recharge.request;

import com.dz.business.base.network.HttpResponseModel;
import com.dz.business.recharge.data.bean.RechargeCouponListBean;

import app.domain.BaseDataRequest;
import app.params.ParamsKt;

public final class RechargeGearRequest extends BaseDataRequest<HttpResponseModel<RechargeCouponListBean>> {
    public final RechargeGearRequest withGearAndMoney(Integer gearType, Double money) {
        ParamsKt.putInt(this, "gearType", gearType == null ? 0 : gearType);
        // The amount is stored as a serializable Double instead of a string.
        ParamsKt.putSerializable(this, "money", money == null ? 0.0 : money);
        return this;
    }
}

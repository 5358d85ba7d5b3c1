/*
 * Declares the recharge requests, each tagged with an ApiCode, and exposes them through an
 * implementation that NetworkManager.createApi builds. The static get and ApiHolder.get both go
 * through create, so every call builds a new implementation rather than reusing one.
 */
package app.recharge.request;

import app.domain.RuleRequest;
import app.network.ApiProvider;
import app.network.NetworkManager;
import app.network.annotation.ApiCode;

public interface RechargeApi extends ApiProvider {
    final class ApiHolder {
        public static final RechargeApi.ApiHolder instance = new RechargeApi.ApiHolder();

        public final RechargeApi create() {
            return NetworkManager.INSTANCE.createApi(RechargeApi.class);
        }

        public final RechargeApi get() {
            return create();
        }
    }

    /**
     * Shared holder instance; the static get uses only its create method.
     */
    ApiHolder holder = app.recharge.request.RechargeApi.ApiHolder.instance;

    static RechargeApi get() {
        return holder.create();
    }

    @ApiCode("1522")
    RuleRequest getListRequest();

    @ApiCode("1404")
    RechargeVipRequest getVipRequest();

    @ApiCode("1405")
    RechargeGearRequest getGearRequest();

    @ApiCode("1401")
    CouponDataRequest getCouponDataRequest();

    @ApiCode("1402")
    PayOrderRequest getOrderRequest();

    @ApiCode("1403")
    CustomOrderRequest getCustomOrderRequest();
}

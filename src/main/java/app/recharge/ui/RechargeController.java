package app.recharge.ui;

import android.content.Context;

import com.dz.business.base.recharge.data.RechargeDataBean;
import com.dz.business.base.recharge.data.RechargePayInfo;

import app.recharge.ui.coupon.RechargeCouponView;
import app.recharge.ui.result.RechargeResultCallback;
import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * 需求：充值对外的控制中心
 */
public interface RechargeController extends BaseMarker {
    /**
     * Entry point other modules use to build the coupon view, start a payment and read the order
     * id.
     */
    Companion companion = Companion.instance;

    /** The registered controller (the recharge module's), or null. */
    static RechargeController get() {
        return Companion.controller;
    }

    static RechargeController getInstance() {
        return Companion.controller;
    }


    /**
     * 功能：创建充值组件对象
     *
     * @param context  上下文对象
     * @param dataBean 数据
     * @return 返回充值组件对象
     */
    RechargeCouponView createCouponView(Context context, RechargeDataBean dataBean);


    /**
     * 功能：开始付款
     *
     * @param activity       上下文对象
     * @param params         充值相关参数
     * @param payResultCallback 充值结果回调
     */
    void startPay(Context activity, RechargePayInfo params, RechargeResultCallback payResultCallback);

    /**
     * 功能：获取订单号
     *
     * @return 订单号
     */
    String getOrderId();


    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Looked up once when Companion initializes. Every getController call returns this same
         * reference.
         */
        public static final RechargeController controller = (RechargeController) ServiceRegistry.getService(RechargeController.class);

        public RechargeController getController() {
            return controller;
        }

        public RechargeController getInstance() {
            return controller;
        }
    }
}

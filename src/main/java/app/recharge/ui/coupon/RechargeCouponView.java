/*
 * Defines what a recharge coupon view must offer. It takes the page request data, reports the
 * coupon text and the pay request parameters, and holds two listener slots for close, dismiss,
 * selection and pay-error events. Helper binds a listener into one of those slots.
 */
package app.recharge.ui.coupon;

import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayInfo;
import com.dz.business.base.recharge.data.RechargePayWayBean;
import com.dz.business.track.trace.SourceNode;

import java.util.Map;

/**
 * 需求：充值组件对外约定的协议
 */
public interface RechargeCouponView {


    void setRechargePageRequestData(SourceNode sourceNode,
                                    Map<String, ? extends Object> pageParams,
                                    String rechargeTitle, int rechargePrice);

    String getCouponShowText();


    /**
     * Returns the RechargePayInfo type that RechargeController.startPay takes as its params
     * argument.
     */
    RechargePayInfo getPayRequestParam();

    void setMCallback(Listener callback);

    /**
     * A listener slot separate from the one filled by setMCallback.
     */
    void setRechargeModuleCallback(Listener callback);

    /**
     * 回调
     */
    interface Listener {
        /**
         * * 关闭回调
         */
        void onClose();

        /**
         * * 消失回调
         */
        void onDismiss();

        /**
         * * 充值面额被选择
         * @param moneyBean RechargeMoneyBean
         */
        void onMoneySelected(RechargeMoneyBean moneyBean);

        /**
         * * 优惠劵 被选择
         * @param couponItemBean RechargeCouponItemBean
         */
        void onCouponSelected(RechargeCouponItemBean couponItemBean);

        /**
         * * 充值方式被选择
         * @param payWay PayWayBean
         */
        void onPayWaySelected(RechargePayWayBean payWay);

        /**
         * * 支付结果错误
         * @param error String
         */
        void onPayError(String error);


    }

    static final class Helper{
        /**
         * Fills only the setMCallback slot; a module-level listener must still be set through
         * setRechargeModuleCallback.
         */
        public static void bindCallback(RechargeCouponView view, Listener callback) {
            view.setMCallback(callback);

        }
    }
}

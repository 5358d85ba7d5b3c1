/*
 * Turns an outside payment request into a call on the recharge module. startPay checks the
 * network, then login, and only then copies the request into a PayInfo and hands it, with the
 * caller's callback, to PayManager. getOrderId reads a stored value from RechargeKv, and
 * createCouponView builds a coupon component already filled with the given data.
 */
package recharge.service;

import android.content.Context;

import app.recharge.ui.RechargeController;
import app.recharge.ui.result.RechargeResultCallback;
import app.recharge.ui.coupon.RechargeCouponView;
import app.common.util.ConfigStore;
import app.recharge.kv.RechargeKv;
import app.device.ConnectionUtil;

import com.dz.business.base.personal.PersonalMR;
import com.dz.business.base.recharge.data.RechargeDataBean;
import com.dz.business.base.recharge.data.RechargePayInfo;
import com.dz.business.base.recharge.data.RechargePayResultBean;
import com.dz.business.recharge.data.bean.PayInfo;
import com.dz.business.recharge.ui.component.RechargeAvailableToOutsideComp;
import com.dz.business.recharge.utils.PayManager;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeServiceImpl implements RechargeController {
    @Override
    public void startPay(Context context, RechargePayInfo rechargePayInfo, RechargeResultCallback rechargeResultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rechargePayInfo, "rechargePayInfo");
        Intrinsics.checkNotNullParameter(rechargeResultCallback, "callback");
        if (!ConnectionUtil.Companion.isNetworkAvailable(context)) {
            // Reports failure with code 0 and a fixed network message, without contacting
            // PayManager.
            RechargePayResultBean rechargePayResultBean = new RechargePayResultBean(0, null, null);
            rechargePayResultBean.setMessage("网络异常，请稍后重试");
            rechargeResultCallback.onPayResult(rechargePayResultBean);
        } else if (ConfigStore.helper.isLoginRequired()) {
            PersonalMR.Companion.getInstance().login().start();
        } else {
            // Copies eight fields one by one, so a field added to RechargePayInfo is not forwarded
            // unless it is also copied here.
            PayInfo payInfo = new PayInfo();
            payInfo.setId(rechargePayInfo.getId());
            payInfo.setDescId(rechargePayInfo.getDescId());
            payInfo.setSource(rechargePayInfo.getSource());
            payInfo.setSourceExtend(rechargePayInfo.getSourceExtend());
            payInfo.setSourceInfo(rechargePayInfo.getSourceInfo());
            payInfo.setSourceType(rechargePayInfo.getSourceType());
            payInfo.setVerifyParam(rechargePayInfo.getVerifyParam());
            payInfo.setYhqId(rechargePayInfo.getYhqId());
            PayManager.companion.getInstance().startPay(context, payInfo, rechargeResultCallback);
        }
    }

    @Override
    public String getOrderId() {
        return RechargeKv.INSTANCE.getPaySucceedPayWay();
    }

    @Override
    public RechargeCouponView createCouponView(Context context, RechargeDataBean rechargeDataBean) {
        Intrinsics.checkNotNullParameter(context, "context");
        RechargeAvailableToOutsideComp rechargeAvailableToOutsideComp = new RechargeAvailableToOutsideComp(context);
        rechargeAvailableToOutsideComp.onDataChanged(rechargeDataBean);
        return rechargeAvailableToOutsideComp;
    }
}

/*
 * Handles the web bridge module "Recharge". A "doPay" call carries JSON pay info, which is parsed
 * into RechargePayInfo and passed to the shared RechargeController. The controller's asynchronous
 * result callback turns the outcome into a JSON object and sends it back to the page as a success
 * response. Other actions return false and get no response.
 */
package app.jsbridge2;

import android.app.Activity;

import com.dz.business.base.recharge.data.RechargePayInfo;
import com.dz.business.base.recharge.data.RechargePayResultBean;
import com.dz.platform.pay.base.data.OrderResult;
import com.dz.platform.pay.base.data.PayResult;
import com.google.gson.Gson;

import app.jsbridge.api.JsHandler;
import app.jsbridge.api.JsInvocation;
import app.jsbridge.api.JsResult;

import app.recharge.ui.RechargeController;
import app.recharge.ui.result.RechargeResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RechargeJsHandler implements JsHandler {
    @Override
    public String getName() {
        return "Recharge";
    }

    @Override
    public boolean handle(JsInvocation jsInvokeRequest, JsResult jsInvokeResponse) {
        Boolean bool;
        Intrinsics.checkNotNullParameter(jsInvokeRequest, "jsInvokeRequest");
        Intrinsics.checkNotNullParameter(jsInvokeResponse, "jsInvokeResponse");
        // Only "doPay" is claimed; bool stays null for every other action, so handle returns
        // false.
        if (Intrinsics.areEqual(jsInvokeRequest.action, "doPay")) {
            handlePay(jsInvokeRequest, jsInvokeResponse);
            bool = Boolean.TRUE;
        } else {
            bool = null;
        }
        return bool != null;
    }

    public final void handlePay(JsInvocation jsInvocation, final JsResult jsResult) {
        // Gson yields null for null or empty params, which makes the payInfo null check below
        // throw.
        RechargePayInfo rechargePayInfo = new Gson().fromJson(jsInvocation.params, RechargePayInfo.class);
        RechargeController a2 = RechargeController.companion.getInstance();
        // With no controller instance the call ends here: no payment starts and the page gets no
        // response.
        if (a2 != null) {
            Activity activity = jsInvocation.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "request.activity");
            Intrinsics.checkNotNullExpressionValue(rechargePayInfo, "payInfo");
            a2.startPay(activity, rechargePayInfo, new RechargeResultCallback() {
                @Override
                public void onPayResult(RechargePayResultBean rechargePayResultBean) {
                    Intrinsics.checkNotNullParameter(rechargePayResultBean, "result");
                    // Insertion order is kept, so the JSON lists status, then payResult, then msg;
                    // status is always present.
                    Map linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("status", rechargePayResultBean.getResultCode());
                    Object payResult = rechargePayResultBean.getPayResult();
                    // payResult is added only for a PayResult whose OrderResult is non-null; e.g.
                    // a null message with a non-PayResult result gives just {"status":...}.
                    if (payResult != null && (payResult instanceof PayResult)) {
                        OrderResult orderResult = ((PayResult) payResult).getOrderResult();
                        if (orderResult != null) {
                            linkedHashMap.put("payResult", orderResult);
                        }
                    }
                    String message = rechargePayResultBean.getMessage();
                    if (message != null) {
                        linkedHashMap.put("msg", message);
                    }
                    jsResult.respondSuccess(new Gson().toJson(linkedHashMap));
                }
            });
        }
    }
}

/*
 * Runs an Alipay app payment. startPay keeps the callback, runs PayTask.payV2 off the main thread
 * and posts the returned map as a message to a main-looper handler. The handler wraps the map in
 * ALIPayResult and reports a PayResult with code 2 for any status other than 9000 or 8000. Those
 * two statuses produce no callback here.
 */
package app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dz.platform.pay.alipay.ALIPayResult;
import com.dz.platform.pay.base.data.AliOrderInfo;
import com.dz.platform.pay.base.data.PayOrderInfo;
import com.dz.platform.pay.base.data.PayResult;

import app.device.Logger;
import app.pay.base.PayCallback;
import app.pay.base.channel.AliPayChannel;

import java.util.Map;

public final class AlipayPay implements AliPayChannel {
    /**
     * Overwritten by each startPay; a second payment started before the first result sends both
     * results to the newer callback.
     */
    public PayCallback callback;
    /**
     * Tags the payment message so handleMessage ignores any other message on this handler.
     */
    public final int messageWhat = 100310;
    /**
     * Bound to the main looper, so callbacks made from handleMessage run on the main thread,
     * whichever thread sent the message.
     */
    public final Handler handler = new Handler(android.os.Looper.getMainLooper()) {

        @java.lang.Override
        public void handleMessage(android.os.Message msg) {
            Logger.Companion logger = Logger.Companion;
            logger.info("king_pay", "----doPay \u652f\u4ed8\u5b9d\u652f\u4ed8\u8fdb\u5165SDK handleMessage");
            if (msg.what == messageWhat) {
                ALIPayResult result = new ALIPayResult((Map) msg.obj);
                String resultStatus = result.getResultStatus();
                logger.info("king_pay",
                        "----doPay \u652f\u4ed8\u5b9d\u652f\u4ed8\u8fdb\u5165SDK handleMessage resultStatus " + resultStatus);
                // Only statuses other than 9000 and 8000 are reported to the callback
                if (!TextUtils.equals(resultStatus, "9000") && !TextUtils.equals(resultStatus, "8000")) {
                    notifyCallback(new PayResult(2, result.getResultMsg()));
                }
            }
        }
    };

    /**
     * With no callback set, the result is dropped.
     */
    public final void notifyCallback(PayResult result) {
        PayCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @java.lang.Override
    public void startPay(android.app.Activity activity, PayOrderInfo orderInfo, PayCallback callback) {
        this.callback = callback;
        // Order info of any other type throws ClassCastException here, before the payment starts.
        AliOrderInfo info = (AliOrderInfo) orderInfo;
        Runnable runnable = () -> {
            Map<String, String> map = new PayTask(activity).payV2(info.getOrderInfo(), true);
            Message message = new Message();
            message.what = messageWhat;
            message.obj = map;
            Logger.Companion.info("king_pay",
                    "----doPay \u652f\u4ed8\u5b9d\u652f\u4ed8\u8fdb\u5165SDK mHandler.sendMessage(msg) " + map);
            handler.sendMessage(message);
        };
        // On the main thread the payment runs on a new thread, elsewhere on the calling one
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(runnable).start();
        } else {
            // On this path payV2 blocks the calling thread until the payment flow returns.
            runnable.run();
        }
    }

    @java.lang.Override
    public boolean isAvailable() {
        return true;
    }
}

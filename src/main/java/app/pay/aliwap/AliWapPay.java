/*
 * Hands an Alipay web payment to ALIWapPayActivity, passing the order's dpAction value as the
 * "link" extra.
 */
package app.pay.aliwap;

import android.app.Activity;
import android.content.Intent;

import com.dz.platform.pay.aliwap.ui.ALIWapPayActivity;
import com.dz.platform.pay.base.data.ALIWapOrderInfo;
import com.dz.platform.pay.base.data.PayOrderInfo;

import app.pay.base.PayCallback;
import app.pay.base.channel.AliWapChannel;

public final class AliWapPay implements AliWapChannel {

    @java.lang.Override
    public void startPay(android.app.Activity activity, PayOrderInfo orderInfo, PayCallback callback) {
        // The wrong order info type throws ClassCastException before any activity starts.
        ALIWapOrderInfo info = (ALIWapOrderInfo) orderInfo;
        Intent intent = new Intent(activity, ALIWapPayActivity.class);
        intent.putExtra("link", info.getDpAction());
        activity.startActivity(intent);
    }

    /**
     * Reports this channel as usable in every case.
     */
    @java.lang.Override
    public boolean isAvailable() {
        return true;
    }
}

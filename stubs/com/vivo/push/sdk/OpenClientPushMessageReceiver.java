// Stand-in for the vivo push SDK's receiver (not served). The vivo push service tells the app of
// a tapped notification by a broadcast (ACTION, with the extras "skipType" and "skipContent") to
// the app's receiver that extends this class, which hands the message on.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction()) || !intent.hasExtra("skipType")) {
            return;
        }
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setSkipType(intent.getIntExtra("skipType", 0));
        message.setSkipContent(intent.getStringExtra("skipContent"));
        onNotificationMessageClicked(context, message);
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}

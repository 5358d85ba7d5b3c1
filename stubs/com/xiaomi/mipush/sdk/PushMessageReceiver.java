// Stand-in for the Xiaomi push SDK's receiver (not served). The Xiaomi push service tells the app
// by a broadcast (ACTION) to the app's receiver that extends this class: a command result (the
// extras "command", "resultCode" and "commandArguments") or a tapped notification (the extra
// "extra", a Bundle of the message's keys and values), which it hands on.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra("command")) {
            onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getLongExtra("resultCode", -1), intent.getStringArrayListExtra("commandArguments")));
        } else if (intent.hasExtra("extra")) {
            Bundle bundle = intent.getBundleExtra("extra");
            Map<String, String> extra = new HashMap<>();
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
            onNotificationMessageClicked(context, new MiPushMessage(extra));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}

// Stand-in for the Xiaomi push SDK's client (not served): push works where the Xiaomi push
// service package is installed; registering gives this app a register id, made once per app id
// and kept on the device, and tells the app's receiver the result as the service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {
    /** The system push service of Xiaomi devices. */
    public static final String SERVICE_PACKAGE = "com.xiaomi.xmsf";

    public static boolean isSupport(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void registerPush(Context context, String appId, String appKey) {
        ArrayList<String> arguments = new ArrayList<>();
        long resultCode = 1;
        if (appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty() && isSupport(context)) {
            SharedPreferences prefs = context.getSharedPreferences("mi_push", Context.MODE_PRIVATE);
            String regId = prefs.getString(appId, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(appId, regId).apply();
            }
            arguments.add(regId);
            resultCode = 0;
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra("command", "register").putExtra("resultCode", resultCode)
                .putStringArrayListExtra("commandArguments", arguments));
    }
}

// Stand-in for the OPPO (HeyTap) push SDK's entry (not served): push is supported where the
// system push service package is installed; registering hands the callback this app's register
// id, made once per app key and kept on the device.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    /** The system push service of OPPO devices. */
    public static final String SERVICE_PACKAGE = "com.heytap.mcs";
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback == null) {
            return;
        }
        if (!initialized || !isSupportPush(context)) {
            callback.onError(-1, "push not supported or not initialized");
            return;
        }
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            callback.onError(-2, "no app key or secret");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String regId = prefs.getString(appKey, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appKey, regId).apply();
        }
        callback.onRegister(0, regId);
    }
}

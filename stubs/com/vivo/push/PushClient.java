// Stand-in for the vivo push SDK's client (not served): push works where the vivo push service
// package is installed; the app id and key come from the app's meta-data VIVO_APPID and
// VIVO_APPKEY; turning push on gives this app a register id, made once and kept on the device.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    /** The system push service of vivo devices. */
    public static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    private final Context context;
    private boolean initialized;

    private static PushClient instance;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Checks the app's id and key; fails without them. */
    public void initialize() throws VivoPushException {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get("VIVO_APPID") == null || info.metaData.get("VIVO_APPKEY") == null) {
                throw new VivoPushException("VIVO_APPID and VIVO_APPKEY are missing from the manifest");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new VivoPushException(e.toString());
        }
        initialized = true;
    }

    /** Turns push on; the listener gets 0 when it is on, else a failure state. */
    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(initialized && isSupport() ? 0 : 1);
    }

    /** The register id once push is on, else null. */
    public String getRegId() {
        if (!initialized || !isSupport()) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        return regId;
    }
}

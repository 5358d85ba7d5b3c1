/*
 * Receives new push tokens from the Huawei HMS push service, logs them, and forwards each
 * non-empty one to a static PushCallback with channel code "2". The callback is set through
 * Companion.setTokenCallback and is shared by all instances; until it is set, tokens are only
 * logged.
 */
package com.dz.platform.push.huawei;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

import push.api.PushCallback;

public final class HwMessageService extends HmsMessageService {
    public static final Companion companion;
    public static PushCallback tokenCallback;


    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        Log.d("push_hw_Token", "push onNewToken... " + token);
        if (!(token == null || token.length() == 0)) {
            PushCallback pushCallback = tokenCallback;
            if (pushCallback != null) {
                pushCallback.onToken("2", token);
            }
        }
    }

    static {
        companion = new Companion();
    }

    public static final class Companion {
        public Companion() {
        }

        public final void setTokenCallback(PushCallback callback) {
            HwMessageService.tokenCallback = callback;
        }

    }
}

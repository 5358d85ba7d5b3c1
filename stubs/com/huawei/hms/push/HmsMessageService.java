// Stand-in for the Huawei push SDK's message service (HMS, not served): the app's service
// extends it; HMS Core would start it with a new token (onNewToken). No push arrives here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    /** A new push token of this app, with the token's extras. */
    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

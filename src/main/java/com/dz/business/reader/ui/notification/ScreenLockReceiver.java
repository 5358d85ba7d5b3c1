/*
 * Turns system screen-off and screen-on broadcasts into 0 and 1 posted to the reader store's
 * brightness channel, which AudioPlayUtilService observes; any other action is ignored.
 */
package com.dz.business.reader.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.reader.ui.ReaderStateStore;

/** 监听系统息屏/亮屏广播 */
public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ReaderStateStore.Companion.store.observeBrightness().post(0);
        }else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
            ReaderStateStore.Companion.store.observeBrightness().post(1);
        }
    }

}

/*
 * Launches the app, agrees to the privacy policy, then starts the push-permission dialog route and
 * checks that it shows over MainActivity with its prompt. Tapping "去开启" closes the dialog and
 * sends an intent outside the app. host.outside records it, and its action must be the
 * app-notification settings.
 */
package com.dz.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.dz.business.base.main.MainMR;
import com.dz.business.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A home dialog started through its route shows over the main screen and acts. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogRouteTest {

    @Test
    public void pushPermissionDialogOpensTheSettings() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        MainMR.get().pushPermissionDialog().start();
        host.waitFor(500);
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(host.dialogs().contains("PushPermissionDialog"));
        assertTrue(host.texts().contains("开启通知，及时获取书籍更新和福利消息"));
        host.tap("去开启");
        assertFalse(host.dialogs().contains("PushPermissionDialog"));
        // The first intent that leaves the app must carry the notification-settings action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, host.outside.get(0).getAction());
    }
}

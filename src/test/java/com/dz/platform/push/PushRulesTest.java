/*
 * Checks push routing and channel registration on a running app. Messages from two vendor
 * libraries' receivers open this app's root deep link, even when the message names another app's
 * activity or holds no intent, while a non-intent skip type opens nothing. Channels report
 * themselves unsupported until their vendor packages are installed through the shadow package
 * manager. Then they register and hand their tokens to one shared map, which a later token from
 * the Huawei message service also updates.
 */
package com.dz.platform.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.dz.business.bookdetail.ui.BookDetailActivity;
import com.dz.business.main.ui.MainActivity;
import com.dz.platform.push.huawei.HwMessageService;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.business.track.hive.HiveTracker;
import app.service.ServiceRegistry;
import host.AppHost;
import push.api.HuaweiPushChannel;
import push.api.MeizuPushChannel;
import push.api.OppoPushChannel;
import push.api.PushChannel;
import push.api.VivoPushChannel;

/** Push's rules: a channel registers only where its vendor's service is; a message opens this app only. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private final AppHost host = new AppHost();

    @Test
    public void channelsRegisterWhereTheirServiceIsAndMessagesOpenOnlyThisApp() throws Exception {
        PushTest.start(host);
        // This message's intent names an activity of another package, and the test expects the app
        // not to start it.
        Intent foreign = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.other.app", "com.other.app.Main"));
        Bundle extra = new Bundle();
        extra.putString("intent", foreign.toUri(Intent.URI_INTENT_SCHEME));
        host.app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(host.app().getPackageName()).putExtra("extra", extra));
        // Delivers the broadcast so that the receiver's started activity is recorded before it is
        // looked at.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The peek leaves the intent in place, so the settle below starts it and the host records
        // nothing it could not open inside the app.
        assertEquals("dz://com.dz.app?", Shadows.shadowOf(host.app()).peekNextStartedActivity().getDataString());
        host.settle();
        assertTrue(host.outside.toString(), host.outside.isEmpty());
        assertEquals(MainActivity.class, host.top().getClass());

        // a message that holds no intent opens this app too
        host.app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(host.app().getPackageName()).putExtra("extra", new Bundle()));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Taking the intent here removes it, so the later settle does not start this one.
        assertEquals("dz://com.dz.app?", Shadows.shadowOf(host.app()).getNextStartedActivity().getDataString());
        host.app().sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(host.app().getPackageName()).putExtra("skipType", 3));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("dz://com.dz.app?", Shadows.shadowOf(host.app()).getNextStartedActivity().getDataString());
        host.settle();

        // a skip type other than an intent (3) opens nothing
        PushTest.vivoTaps(host, 1, PushTest.intentUri("vivo", "{\"action\":\"book_detail\",\"param\":{\"bookId\":\"b1005\"}}"));
        // Nothing was started, and the main screen stays on top.
        assertNull(Shadows.shadowOf(host.app()).peekNextStartedActivity());
        assertEquals(MainActivity.class, host.top().getClass());

        // Filled by each channel's register callback, keyed by the first string it passes with its
        // token.
        Map<String, String> tokens = new ConcurrentHashMap<>();
        Class<?>[] keys = {HuaweiPushChannel.class, OppoPushChannel.class, VivoPushChannel.class, MeizuPushChannel.class};
        for (Class<?> key : keys) {
            // Robolectric's package manager has none of the vendor packages installed yet, so each
            // of the four channels reports itself unsupported.
            assertFalse(key.getSimpleName(), ((PushChannel) ServiceRegistry.getService(key)).isSupported(host.app()));
        }
        // without the Xiaomi push service the register command fails and no token is handed on
        PushChannel mi = ServiceRegistry.getService(MeizuPushChannel.class);
        mi.setRegisterCallback(tokens::put);
        mi.register(host.app());
        host.settle();
        assertTrue(tokens.isEmpty());

        // Once these four packages are installed in the shadow package manager, every channel in
        // keys reports itself supported.
        for (String pkg : new String[]{"com.huawei.hwid", "com.heytap.mcs", "com.vivo.pushservice", "com.xiaomi.xmsf"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = 60000000;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            Shadows.shadowOf(host.app().getPackageManager()).installPackage(info);
        }
        for (Class<?> key : keys) {
            PushChannel channel = (PushChannel) ServiceRegistry.getService(key);
            assertTrue(key.getSimpleName(), channel.isSupported(host.app()));
            channel.setRegisterCallback(tokens::put);
            channel.register(host.app());
        }
        // One token per channel, so the wait ends when all four have arrived.
        assertTrue(tokens.toString(), host.waitUntil(() -> tokens.size() == 4));
        assertEquals(32, tokens.get("5").length());

        // HMS Core hands a new token to the app's message service later; an empty one is dropped
        HwMessageService service = Robolectric.setupService(HwMessageService.class);
        service.onNewToken("", new Bundle());
        service.onNewToken("hw-new-token", new Bundle());
        // The later, non-empty token is the one left under key "2".
        assertEquals("hw-new-token", tokens.get("2"));
    }
}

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

/** The push channels register with their vendors, and a tapped message opens its deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppHost host = new AppHost();

    /**
     * Fixed waits: half a second for the prompt to show, then a second and a half for the main
     * screen after agreeing.
     */
    static void start(AppHost host) throws Exception {
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(1500);
    }

    /** The intent a vendor's console makes of a push that opens the app with its payload. */
    static String intentUri(String from, String payload) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("dz://com.dz.app?from=" + from))
                .putExtra("from", from).putExtra("param", payload).toUri(Intent.URI_INTENT_SCHEME);
    }

    static void vivoTaps(AppHost host, int skipType, String skipContent) throws Exception {
        // The broadcast is limited to the app's package, so only its own receiver gets it.
        host.app().sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(host.app().getPackageName())
                .putExtra("skipType", skipType).putExtra("skipContent", skipContent));
        host.settle();
    }

    @Test
    public void aTappedVivoMessageOpensTheBookAndIsTracked() throws Exception {
        start(host);
        // Skip type 3 marks the content as an intent; PushRulesTest shows that type 1 opens
        // nothing.
        vivoTaps(host, 3, intentUri("vivo", "{\"pushId\":\"p-77\",\"action\":\"book_detail\",\"param\":{\"bookId\":\"b1005\"},\"source\":\"vivo\"}"));
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof BookDetailActivity));
        assertTrue(host.describe(), host.waitForText("Sky Forge"));
        assertTrue(host.waitUntil(() -> HiveTracker.Companion.getInstance().getRecords().toString().contains("p-77")));
    }
}

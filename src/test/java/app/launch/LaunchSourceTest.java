/*
 * Launches SplashActivity with a VIEW intent for each link, then reads two AdRuntimeState values
 * joined as "appId/retryCount", to check that push, shortcut and plain links give different
 * sources. A push link carries its action JSON-encoded in param, and the launcher rewrites it into
 * a plain deep link with launchFrom=push.
 */
package app.launch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.dz.business.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.state.AdRuntimeState;

/** The splash hands its intent to DeepLinkLauncher, which tells push, shortcut and plain links apart. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSourceTest {

    private String sourceOf(String link) {
        // setup() takes the activity through create, start and resume, so the intent is handled
        // before the state is read.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return AdRuntimeState.instance.getAppId() + "/" + AdRuntimeState.instance.getRetryCount();
    }

    @Test
    public void launchSourceComesFromTheLink() {
        assertEquals("push/1", sourceOf("dz://com.dz.app?from=oppo&param=" + Uri.encode("{\"action\":\"main\"}")));
        assertEquals("dz://android?action=main&launchFrom=push", DeepLinkLauncher.getLaunchDeepLink());
        assertEquals("shortcut/0", sourceOf("dz://com.dz.app?action=main&launchFrom=shortcut"));
        assertEquals("deeplink/2", sourceOf("dz://com.dz.app?action=main"));
    }
}

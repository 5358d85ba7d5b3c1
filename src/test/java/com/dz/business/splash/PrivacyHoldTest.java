/*
 * Drives the app through the splash with AppHost: after launch the test refuses the policy and
 * checks that the splash stays on top with its prompt shown. It then agrees and expects the main
 * screen.
 */
package com.dz.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Refusing the privacy policy holds the user on the splash until they agree. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyHoldTest {

    @Test
    public void disagreeingHoldsThenAgreeingGoesOn() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("不同意");
        assertEquals(SplashActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("温馨提示"));
        // The second wait keeps the agree tap apart from the refuse tap, so the app's guard
        // against taps that come close together does not drop it.
        host.waitFor(500);
        host.tap("同意并继续");
        assertEquals(MainActivity.class, host.top().getClass());
    }
}

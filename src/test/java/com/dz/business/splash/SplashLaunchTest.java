/*
 * Checks the launch path. The Application object is ReaderApplication, the first activity is the
 * splash showing the policy dialog's text, and agreeing after a short wait brings MainActivity to
 * the top.
 */
package com.dz.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.app.ReaderApplication;
import com.dz.business.main.ui.MainActivity;
import com.dz.business.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The launch through the Application and the splash's privacy policy dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    @Test
    public void agreeingOpensTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        // The Application is checked before launch, so it is the object Robolectric builds from
        // the manifest.
        assertTrue(host.app() instanceof ReaderApplication);
        host.launch();
        assertEquals(SplashActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("用户协议和隐私政策"));
        host.waitFor(500);
        // No wait sits between this tap and the check below, so the main screen must already be on
        // top when the tap returns.
        host.tap("同意");
        assertEquals(MainActivity.class, host.top().getClass());
    }
}

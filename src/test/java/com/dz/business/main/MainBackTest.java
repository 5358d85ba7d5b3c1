package com.dz.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dz.business.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import host.AppHost;

/** Job 2: on the main screen the first back press warns, a second within a second leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainBackTest {

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        assertEquals(MainActivity.class, host.top().getClass());
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("再按一次，退出Reader"));
        assertEquals(MainActivity.class, host.top().getClass());
        // past the activity's 200 ms back-press throttle, within the one second that leaves
        host.waitFor(300);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            host.top().onBackPressed();
            fail("the second back press should leave the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}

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

/** On the main screen the first back press warns, a second within a second leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainBackTest {

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        assertEquals(MainActivity.class, host.top().getClass());
        host.waitFor(2500);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        boolean warned = false;
        try {
            // the home dialogs that the shelf tab asks for (api 1112) take a back press of their own;
            // the presses come past the activity's 200 ms back throttle, within the second that leaves
            for (int i = 0; i < 4; i++) {
                host.back();
                warned |= host.texts().contains("再按一次，退出Reader");
                assertEquals(MainActivity.class, host.top().getClass());
                host.waitFor(300);
            }
            fail("the second back press should leave the app");
        } catch (SecurityException expected) {
            assertTrue("the first back press warns", warned);
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}

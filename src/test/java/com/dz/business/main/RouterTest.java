/*
 * Starts the same push-permission dialog route as a home dialog, but with mode 1, and checks that
 * the router hosts it in PBaseDialogActivity rather than over the main screen. The "去开启" text
 * shows that the dialog content loaded there.
 */
package com.dz.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.main.MainMR;
import com.dz.platform.common.base.ui.PBaseDialogActivity;
import com.dz.platform.common.router.DialogRouteIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The router hosts a dialog route that asks for its own page in the dialog activity. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void dialogRouteWithModeOpensInItsOwnActivity() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        DialogRouteIntent intent = MainMR.get().pushPermissionDialog();
        // The mode is set before start(), which sends the intent as it then stands.
        intent.setMode(1);
        intent.start();
        host.waitFor(500);
        assertEquals(PBaseDialogActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("去开启"));
    }
}

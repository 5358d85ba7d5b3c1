package com.dz.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.kv.data.BaseKv;
import com.dz.business.welfare.ui.page.WelfareActivity;
import com.dz.platform.common.base.ui.dialog.PDialogComponent;
import host.AppHost;

/** The home dialogs from api 1112 come one after another, the privacy update before the operation dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogOrderTest {

    @Test
    public void privacyUpdateComesBeforeTheOperationDialog() throws Exception {
        BaseKv.INSTANCE.setLastPrivacyProtocolTime(1L);
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        // the shelf tab asks for the home dialogs once its books are loaded
        host.waitUntil(() -> !host.dialogs().isEmpty());
        assertEquals(Arrays.asList("PrivacyPolicyUpdateDialog"), host.dialogs());
        host.tap("同意");
        assertTrue(BaseKv.INSTANCE.getLastPrivacyProtocolTime() > 1L);
        // the operation dialog comes next: its image over the main screen, whose tap opens the welfare page
        assertEquals(Arrays.asList("OperationDialog"), host.dialogs());
        // the dialogs stand on a layer of their own, which their fades change, and not the page
        View dialog = host.find(host.root(), "iv_image");
        while (!(dialog instanceof PDialogComponent)) dialog = (View) dialog.getParent();
        ViewGroup layer = (ViewGroup) dialog.getParent();
        for (int i = 0; i < layer.getChildCount(); i++) assertTrue(layer.getChildAt(i) instanceof PDialogComponent);
        host.tap("iv_image");
        assertTrue(host.waitUntil(() -> host.top() instanceof WelfareActivity));
    }
}

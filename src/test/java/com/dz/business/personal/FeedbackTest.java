package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dz.business.personal.ui.page.AboutUsActivity;
import com.dz.business.personal.ui.page.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.AppHost;

/** About us shows the customer service number in the telephone dialog and leads to the feedback page: a refused gallery permission shows the permission guide, and a problem type is wanted before the feedback is sent (1016). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen tall enough for the whole list, which lays out only the rows it shows
public class FeedbackTest {

    @Test
    public void feedbackNeedsATypeThenIsSent() throws Exception {
        AppHost host = LoginTest.personalTab();
        host.waitFor(300);
        host.tap("关于我们");
        assertEquals(host.describe(), AboutUsActivity.class, host.top().getClass());
        // the customer service row shows its number in the telephone dialog
        assertTrue(host.describe(), host.waitForText("联系客服"));
        host.waitFor(300);
        host.tap("联系客服");
        assertTrue(host.describe(), host.texts().containsAll(java.util.List.of("客服电话", "400-000-0000")));
        host.waitFor(300);
        host.tap("tv_determine");
        assertTrue(host.describe(), !host.texts().contains("客服电话"));

        host.waitFor(300);
        host.tap("意见反馈");
        assertEquals(host.describe(), FeedbackActivity.class, host.top().getClass());

        // a picture comes from the gallery: once its permission is refused, adding one shows the
        // permission guide, which opens the app's system settings
        host.tap("添加图片");
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(host.top()).getLastRequestedPermission();
        assertNotNull(host.describe(), asked);
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        host.top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        host.waitFor(600); // a view takes a tap 600 ms after its last one
        host.tap("添加图片");
        assertTrue(host.describe(), host.waitForText("需要存储权限"));
        host.tap("去开启");
        assertTrue(host.describe(), host.outside.stream().anyMatch(i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())));
        assertTrue(host.describe(), host.waitUntil(() -> !host.texts().contains("需要存储权限")));

        host.waitFor(300);
        host.tap("提交");
        assertTrue(host.describe(), host.texts().contains("请选择问题类型"));
        assertEquals(FeedbackActivity.class, host.top().getClass());

        host.waitFor(300);
        host.tap("功能异常");
        host.type("et_problem_dec", "The page stays blank");
        host.waitFor(300);
        host.tap("提交");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof AboutUsActivity));
        assertTrue(host.describe(), host.texts().contains("提交成功"));
    }
}

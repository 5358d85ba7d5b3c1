package com.dz.business.personal;

import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.personal.ui.page.AutomaticPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The order setting lists the books bought automatically (1114); a tap turns one off (1113). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen tall enough for the whole list, which lays out only the rows it shows
public class AutoPurchaseTest {

    @Test
    public void automaticPurchaseOfABookIsTurnedOff() throws Exception {
        AppHost host = LoginTest.personalTab();
        LoginTest.askCode(host, "13800000001");
        host.type("layout_code_input", "246810");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity));
        host.waitFor(300);
        host.tap("系统设置");
        assertTrue(host.describe(), host.waitForText("订单设置"));
        host.waitFor(300);
        host.tap("订单设置");
        host.waitFor(300);
        host.tap("自动购买下一章");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof AutomaticPurchaseActivity));
        assertTrue(host.describe(), host.waitForText("Harbor Lights"));
        assertTrue(host.texts().contains("已开启"));

        host.waitFor(300);
        host.tap("Harbor Lights");
        assertTrue(host.describe(), host.waitForText("未开启"));
    }
}

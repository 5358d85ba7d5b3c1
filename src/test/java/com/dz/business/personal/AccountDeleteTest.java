/*
 * Logs in by phone, then opens account deletion from account security. It checks that btn_logout
 * stays disabled after the agreement is ticked until the main looper's clock passes the countdown.
 * After 31 s of looper time the button is enabled, and a tap reaches LogoutSuccessActivity.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.personal.ui.page.LogoutNoticeActivity;
import com.dz.business.personal.ui.page.LogoutSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import host.AppHost;

/** Account deletion (1008) from account security: the notice, its agreement and 30 s countdown, the success page. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest {

    @Test
    public void deletingTheAccountNeedsTheAgreementAndTheCountdown() throws Exception {
        AppHost host = LoginTest.personalTab();
        LoginTest.askCode(host, "13800001112");
        host.type("layout_code_input", "246810");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity));
        host.waitFor(300);
        host.tap("账号与安全");
        host.waitFor(300);
        host.tap("注销账号");
        assertEquals(LogoutNoticeActivity.class, host.top().getClass());
        // The button text carries the countdown, so waiting for this prefix makes sure the timer
        // has started before the agreement is tapped.
        assertTrue(host.describe(), host.waitUntil(() -> host.texts().stream().anyMatch(t -> t.startsWith("注销账号( "))));

        // the agreement alone doesn't enable the button before the 30 s are up
        host.waitFor(300);
        host.tap("我已阅读并同意《注销协议》");
        assertFalse(host.find(host.root(), "btn_logout").isEnabled());

        // idleFor moves the main looper's clock 31 s ahead and runs every task due by then, one
        // second past the 30 s countdown. settle follows so the views are up to date before
        // btn_logout is read again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.settle();
        assertTrue(host.find(host.root(), "btn_logout").isEnabled());
        host.waitFor(300);
        host.tap("注销账号");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof LogoutSuccessActivity));
    }
}

/*
 * Gives the guest coins by signing in on the personal tab, then backs out of the success dialog
 * and the sign-in page. It then logs in with a phone whose code leads to LoginBindUidActivity
 * rather than the main screen. Confirming the bind option returns to MainActivity, and account
 * security then shows the masked phone.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.personal.ui.page.LoginBindUidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A guest with coins of its own logs in with a phone that has an account; the bind page keeps the guest's (1003). */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @Test
    public void aGuestWithCoinsChoosesTheAccountToKeep() throws Exception {
        AppHost host = LoginTest.personalTab();
        host.waitFor(300);
        host.tap("签到");
        host.waitFor(300);
        host.tap("Sign in");
        // Waiting for the success dialog makes sure the coins were granted before the login
        // starts.
        assertTrue(host.describe(), host.waitUntil(() -> host.dialogs().contains("WelfareReceiveSuccessDialog")));
        host.back();
        host.back();
        host.waitFor(300);
        LoginTest.askCode(host, "13800000002");
        host.type("layout_code_input", "246810");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof LoginBindUidActivity));
        assertTrue(host.describe(), host.texts().contains("绑定当前账号(解绑原先账号)"));

        host.waitFor(300);
        host.tap("确定");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity));
        host.waitFor(300);
        host.tap("账号与安全");
        // 138****0002 is 13800000002 with its middle four digits masked.
        assertTrue(host.describe(), host.texts().contains("138****0002"));
    }
}

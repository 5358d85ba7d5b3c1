/*
 * Holds two helpers that the other personal tests reuse. personalTab launches the app, accepts the
 * first dialog and opens the personal tab. askCode goes on from there to LoginPhoneCodeActivity
 * for a given phone. The test itself checks that a wrong code is refused while the code page
 * stays, and that the right code opens MainActivity with the user's name. It also checks that
 * account security shows the masked phone, and that exiting turns the user back into a guest.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.personal.ui.page.AccountSecurityActivity;
import com.dz.business.personal.ui.page.LoginMainActivity;
import com.dz.business.personal.ui.page.LoginPhoneCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Phone and verify code login (1007, 1002), a wrong code refused, the user on the personal tab, exit account (1018). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The host returned is already on the personal tab. Each 500 ms wait comes before the next
     * tap.
     */
    static AppHost personalTab() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        host.tap("我的");
        host.waitFor(500);
        return host;
    }

    /** From the personal tab: the login entrance goes on to the phone page, whose code is sent once the agreement is accepted. */
    static void askCode(AppHost host, String phone) throws Exception {
        host.tap("登录");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof LoginMainActivity));
        host.waitFor(1000);
        host.type("et_phone_num", phone);
        host.waitFor(300);
        host.tap("layout_get_code");
        host.waitFor(300);
        host.tap("同意并登录");
        // Reaching LoginPhoneCodeActivity shows that the tap on the agreement also sent the code
        // request.
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof LoginPhoneCodeActivity));
        host.waitFor(300);
    }

    @Test
    public void phoneLoginShowsTheUserAndExitMakesAGuest() throws Exception {
        AppHost host = personalTab();
        askCode(host, "13800001111");
        // 13800001111 is shown as 138****1111: the first three and the last four digits stay.
        assertTrue(host.texts().contains("验证码已发送至 138****1111"));

        // 111111 is refused. The login codes in these tests are all 246810.
        host.type("layout_code_input", "111111");
        assertTrue(host.describe(), host.waitForText("Wrong verify code"));
        assertEquals(LoginPhoneCodeActivity.class, host.top().getClass());

        host.type("layout_code_input", "246810");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity));
        assertTrue(host.describe(), host.waitForText("Reader 1111"));

        host.waitFor(300);
        host.tap("账号与安全");
        assertEquals(AccountSecurityActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.texts().contains("138****1111"));
        assertFalse(host.texts().contains("去登录"));

        // the exit (1018) makes a guest and opens the main screen on the shelf tab
        host.tap("退出登录");
        host.tap("确认");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof MainActivity && host.texts().contains("编辑")));
        host.tap("我的");
        assertTrue(host.describe(), host.waitForText("登录"));
        // Once the tab reloads as a guest, the name from the login must be gone.
        assertFalse(host.texts().contains("Reader 1111"));
    }
}

/*
 * Opens the login page from the personal tab and taps WeChat login together with its agreement. It
 * expects the not-installed message while LoginMainActivity stays on top.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.LoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** WeChat login (the served SDK) checks for the WeChat app, which the host doesn't have. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Test
    public void wechatLoginFindsNoWechat() throws Exception {
        AppHost host = LoginTest.personalTab();
        host.waitFor(300);
        host.tap("登录");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof LoginMainActivity));
        host.waitFor(1000);
        host.tap("微信登录");
        host.waitFor(300);
        host.tap("同意并登录");
        assertTrue(host.describe(), host.waitForText("您暂未安装微信"));
        // LoginMainActivity staying on top shows the check stops the login before any other page
        // opens.
        assertEquals(LoginMainActivity.class, host.top().getClass());
    }
}

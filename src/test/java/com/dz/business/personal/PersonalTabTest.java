package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.LoginMainActivity;
import com.dz.business.personal.ui.page.LoginPhoneCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kv.data.BaseKv;
import host.AppHost;

/** Jobs 20 and 21: the personal tab shows the guest; phone + verify code logs in, a wrong code is refused, and the tab then shows the user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void phoneLoginShowsTheUserOnThePersonalTab() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        host.tap("我的");
        host.waitFor(800);
        assertTrue(host.texts().toString(), host.texts().contains("ID: " + BaseKv.INSTANCE.getUserId()));
        assertTrue(host.texts().contains("登录"));

        host.tap("登录");
        host.waitFor(1000);
        assertEquals(host.describe(), LoginMainActivity.class, host.top().getClass());
        host.tap("cb_protocol");
        host.type("et_phone_num", "13800000001");
        host.tap("获取验证码");
        host.waitFor(1000);
        assertEquals(host.describe(), LoginPhoneCodeActivity.class, host.top().getClass());

        host.type("layout_code_input", "000000");
        host.waitFor(1000);
        assertTrue(host.describe(), host.texts().contains("Wrong verify code"));
        assertEquals(LoginPhoneCodeActivity.class, host.top().getClass());

        host.type("layout_code_input", "246810");
        host.waitFor(1500);
        assertTrue(host.describe(), host.texts().contains("Reader One"));
        assertTrue(host.texts().contains("100"));
        assertEquals("u1", BaseKv.INSTANCE.getUserId());
    }
}

package com.dz.business.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.teenager.TeenagerMR;
import com.dz.business.main.ui.MainActivity;
import com.dz.business.teenager.ui.page.TeenagerModeActivity;
import com.dz.business.teenager.ui.page.TeenagerPasswordActivity;
import com.dz.business.web.ui.page.WebActivity;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowDialog;

import app.kv.data.BaseKv;
import app.toast.ToastDialog;
import com.dz.platform.common.R;
import host.AppHost;

/** From the teenager mode dialog, set and confirm the password, then the teenager shelf; leaving takes it again. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {

    /** Outside the timer's night hours, whose dialog would come over the pages. */
    private final TeenagerTimerTest clock = new TeenagerTimerTest();

    @Before
    public void afternoon() {
        clock.afternoon();
    }

    @After
    public void restoreZone() {
        clock.restoreZone();
    }

    private static String toasts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ToastDialog) out.append(((TextView) d.findViewById(R.id.text)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void enterTeenagerModeWithAConfirmedPassword() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        TeenagerMR.get().teenagerModeDialog().start();
        host.waitFor(500);
        assertTrue(host.dialogs().contains("TeenagerModeDialogComp"));
        host.tap("开启青少年模式");
        assertEquals(TeenagerPasswordActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("开启青少年模式，需先设置独立密码"));
        host.type("inv_password", "1234");
        host.waitFor(300);
        host.tap("下一步");
        assertTrue(host.describe(), host.texts().contains("请再次输入密码"));
        host.type("inv_password", "4321");
        host.waitFor(300);
        host.tap("确定");
        // a second password unlike the first is refused: the boxes are emptied
        assertEquals(host.describe(), Arrays.asList("确认密码", "请再次输入密码", "确定"), host.texts());
        host.type("inv_password", "1234");
        host.waitFor(300);
        host.tap("确定");
        host.waitUntil(() -> host.top() instanceof TeenagerModeActivity);
        assertEquals(TeenagerModeActivity.class, host.top().getClass());
        assertEquals(1, (int) BaseKv.INSTANCE.isYoungMode());
        assertTrue(host.texts().toString(), host.texts().contains("书架"));

        // leaving takes the password: a wrong one is refused, the right one brings the main screen back
        host.tap("我的");
        // the policy text's privacy title opens the privacy policy
        TextView policy = (TextView) host.find(host.root(), "tv_policy");
        Spanned text = (Spanned) policy.getText();
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(policy);
        host.settle();
        WebView page = ((WebActivity) host.top()).webViewComp.getWebView();
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(), Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/privacy_policy.html"));
        host.back();
        host.tap("tv_close");
        assertEquals(TeenagerPasswordActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("输入密码，关闭青少年模式"));
        host.type("inv_password", "9999");
        host.tap("确定");
        // the app's toast is a short-lived dialog: its text is looked for in every dialog shown so far
        assertTrue(host.describe(), host.waitUntil(() -> toasts().contains("密码错误，请重新输入")));
        assertEquals(TeenagerPasswordActivity.class, host.top().getClass());
        host.type("inv_password", "1234");
        host.tap("确定");
        host.waitUntil(() -> host.top() instanceof MainActivity);
        assertEquals(host.describe(), MainActivity.class, host.top().getClass());
        assertEquals(0, (int) BaseKv.INSTANCE.isYoungMode());
    }
}

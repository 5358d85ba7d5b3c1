package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.AboutUsActivity;
import com.dz.business.personal.ui.page.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Job 22: about us shows the customer service number in the telephone dialog and leads to the feedback page, which wants a problem type before it sends the feedback (1016). */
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

/*
 * Signs in from the personal tab to get coins, then backs out of the success dialog and the
 * sign-in page. It opens MyAccountActivity, then KdObtainRecordsActivity, and expects a +10 coins
 * record. Two backs return to the personal tab, where the activity center must show an activity
 * and an end date.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.KdObtainRecordsActivity;
import com.dz.business.personal.ui.page.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Coins gained by signing in (welfare, 1502) show in my account's obtain records (1010); the activity center shows its activities' end dates. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void signInCoinsShowInTheObtainRecords() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        host.tap("我的");
        host.waitFor(300);
        host.tap("签到");
        host.waitFor(300);
        host.tap("Sign in");
        assertTrue(host.describe(), host.waitUntil(() -> host.dialogs().contains("WelfareReceiveSuccessDialog")));
        host.back();
        host.back();
        host.waitFor(300);
        host.tap("消费记录");
        assertEquals(host.describe(), MyAccountActivity.class, host.top().getClass());
        host.waitFor(300);
        host.tap("赠送记录");
        assertEquals(host.describe(), KdObtainRecordsActivity.class, host.top().getClass());
        // The +10 coins record is the sign-in from the start of this test.
        assertTrue(host.describe(), host.waitForText("+10 coins"));

        // the activity center (1521): each activity with its end date
        host.back();
        host.waitFor(300);
        host.back();
        host.waitFor(300);
        host.tap("活动中心");
        assertTrue(host.describe(), host.waitForText("New reader gift"));
        // The pattern needs four, two and two digits joined by hyphens after the full-width colon,
        // as written.
        assertTrue(host.describe(), host.texts().stream().anyMatch(t -> t.matches("截止：\\d{4}-\\d{2}-\\d{2}")));
    }
}

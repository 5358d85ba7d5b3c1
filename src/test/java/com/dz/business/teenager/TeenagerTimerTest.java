package com.dz.business.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dz.business.base.teenager.TeenagerMR;
import com.dz.business.teenager.ui.page.TeenagerModeActivity;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.teenager.timer.TeenagerTimer;
import app.teenager2.TeenagerKv;
import host.AppHost;

/** The timer: the day's use runs out in teenager mode. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerTimerTest {

    private final TimeZone zone = TimeZone.getDefault();

    /** The device is in a time zone where it is now about 14:00, outside the timer's night hours (22:00 to 06:00). */
    @Before
    public void afternoon() {
        int hourUtc = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(14 - hourUtc + 12, 24) - 12)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Enters teenager mode from its dialog with the password 1234. */
    static void enter(AppHost host) throws Exception {
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        TeenagerMR.get().teenagerModeDialog().start();
        host.waitFor(500);
        host.tap("开启青少年模式");
        host.type("inv_password", "1234");
        host.waitFor(300);
        host.tap("下一步");
        host.type("inv_password", "1234");
        host.waitFor(300);
        host.tap("确定");
        host.waitUntil(() -> host.top() instanceof TeenagerModeActivity);
    }

    /** When the timer's minute brings the day's use to 40 minutes the over-time dialog shows; the password lets reading go on and the timer counts again from zero. */
    @Test
    public void overTimeDialogThenThePasswordRestartsTheTimer() throws Exception {
        AppHost host = new AppHost();
        enter(host);
        assertEquals(host.describe(), TeenagerModeActivity.class, host.top().getClass());
        TeenagerKv.INSTANCE.setAntiTime(TeenagerTimer.DAY_LIMIT_SECONDS - 60);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
        assertTrue(host.describe(), host.dialogs().contains("OvertimeDialogComp"));
        assertTrue(host.texts().contains("今日使用时长已到"));
        host.tap("输入密码");
        assertTrue(host.texts().contains("输入密码，继续阅读"));
        host.type("inv_password", "1234");
        host.waitFor(300);
        host.tap("确定");
        host.waitUntil(() -> host.top() instanceof TeenagerModeActivity);
        assertEquals(host.describe(), TeenagerModeActivity.class, host.top().getClass());
        assertTrue(host.describe(), !host.dialogs().contains("OvertimeDialogComp"));
        assertEquals(0, (int) TeenagerKv.INSTANCE.getAntiTime());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(60, (int) TeenagerKv.INSTANCE.getAntiTime());
    }

}

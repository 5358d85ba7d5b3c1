/*
 * Launches the app and checks that crash reporting stays off until "同意" is tapped on the privacy
 * prompt, and then runs with the channel from the app's config. It also checks that a log handed
 * to the upload task turns up among the analytics tracker's events.
 */
package com.dz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dz.platform.dzcert.ConnectionHttpUtil;
import com.dz.platform.dzcert.GetCertHelper;
import com.dz.platform.uplog.UploadLogTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ConfigStore;
import app.crashreport.CrashReporter;
import app.kv.data.BaseKv;
import host.AppHost;

/** Crash reporting starts on agreement, and an uploaded log goes the app's tracking way. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    private final AppHost host = new AppHost();

    @Test
    public void crashReportStartsOnceTheUserAgreesAndLogsReachTheAnalytics() throws Exception {
        host.launch();
        host.waitFor(500);
        // Half a second after launch, before any tap, the reporter must not have started.
        assertFalse(CrashReporter.initialized);
        host.tap("同意");
        assertTrue(CrashReporter.initialized);
        assertEquals(ConfigStore.helper.getChannel(), CrashReport.getAppChannel());

        new UploadLogTask("app_log", new JSONObject().put("step", "shelf")).invoke();
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        // The event arrives later, so the tracker's events are polled until the step appears or
        // the host's wait limit runs out.
        assertTrue(host.waitUntil(() -> {
            synchronized (api) { // the tracker adds events from its own thread
                return api.events.toString().contains("\"step\":\"shelf\"");
            }
        }));
    }
}

/*
 * Calls GetCertHelper.getDzCert against the address ConnectionHttpUtil is pointed to and records
 * each callback as one string in answers, in arrival order. Three calls run one after another, and
 * each is waited for before the next. The first is a plain request, the second repeats it carrying
 * the md5 from the first answer, and the third has an empty package name.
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

/** The certificate helper asks the certificate server (its stand-in, set by the setting). */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    private final AppHost host = new AppHost();

    @Test
    public void theCertificateComesFromTheServerAndIsNotSentAgainUnchanged() throws Exception {
        host.launch();
        // The connect URL is set after launch and before the first request, so every call below
        // goes to the test host's certificate path.
        ConnectionHttpUtil.Companion.setConnectUrl("http://" + BaseKv.INSTANCE.getTestHost() + "/v1/certificate");
        List<String> answers = new ArrayList<>();
        ConnectionHttpUtil.OnRequestCallback callback = new ConnectionHttpUtil.OnRequestCallback() {
            @Override
            public void onSuccess(String content, String md5) {
                // A success is stored as content|md5. The test splits on the bar to get the md5
                // back, so the content must hold no bar.
                answers.add(content + "|" + md5);
            }

            @Override
            public void onError(int code, String error) {
                // An error is stored as code:message.
                answers.add(code + ":" + error);
            }
        };
        GetCertHelper.INSTANCE.getDzCert(1, 1, "com.dz.app", null, callback, false);
        assertTrue(host.waitUntil(() -> answers.size() == 1));
        String[] first = answers.get(0).split("\\|");
        assertTrue(first[0], first[0].startsWith("-----BEGIN CERTIFICATE-----"));
        // Passing the md5 already held makes the answer's content empty, so the second answer is
        // "|" followed by the same md5.
        GetCertHelper.INSTANCE.getDzCert(1, 1, "com.dz.app", first[1], callback, false);
        // a package name left empty is refused with the server's code and message
        assertTrue(host.waitUntil(() -> answers.size() == 2));
        GetCertHelper.INSTANCE.getDzCert(1, 1, "", null, callback, false);
        assertTrue(host.waitUntil(() -> answers.size() == 3));
        // Each wait let only one more answer in, so the list's order matches the order of the
        // three calls.
        assertEquals("|" + first[1], answers.get(1));
        assertEquals("1:no package name", answers.get(2));
    }
}

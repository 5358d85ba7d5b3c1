package app.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kv.data.BaseKv;

/** The test-host setting wins over the fallback host, spoken over http while the logger is on. */
@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    @Test
    public void testHostWinsOverTheFallback() {
        BaseKv.INSTANCE.setTestHost("");
        assertEquals("app-host.example", DomainManager.instance.getSavedDomain());
        BaseKv.INSTANCE.setTestHost("127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", DomainManager.instance.getBaseDomain());
    }
}

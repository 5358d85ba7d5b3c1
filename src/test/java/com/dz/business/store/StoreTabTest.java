package com.dz.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.dz.business.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppHost;

/** Job 9: the store tab shows its channels as tabs and the checked channel's columns. */
@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

    /** Starts the app, agrees to the policy and waits for the store tab's channels. */
    static AppHost openStore() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        // the policy is agreed once a run
        if (host.find(host.root(), "同意") != null) host.tap("同意");
        host.waitFor(1500);
        assertEquals(MainActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void channelsAndColumnsShowAndATabSwitchesThePage() throws Exception {
        AppHost host = openStore();
        List<String> texts = host.texts();
        // tabs, the classify entries, the first single-book row with its tag rank and marks
        for (String shown : List.of("Boys", "Girls", "Ranks", "Free", "Editors' picks", "More", "The Lantern Road", "quest", "magic")) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        host.tap("Girls");
        ViewPager2 pager = host.top().findViewById(com.dz.business.store.R.id.vp);
        assertEquals(1, pager.getCurrentItem());
    }
}

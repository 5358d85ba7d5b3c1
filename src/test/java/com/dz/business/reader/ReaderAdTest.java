package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

import com.dz.business.reader.ui.component.ad.AdReaderPageContainerComp;
import com.dz.business.reader.ui.page.ReaderActivity;

/** From the start: the reader's notice, bottom bar and page ad ask the app's ad layer; a slot without fill shows its default picture and reading goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdTest {

    /** The page ad that the reader shows now, if it shows one. */
    private static AdReaderPageContainerComp pageAd(AppHost host) {
        AdReaderPageContainerComp ad = ((ReaderActivity) host.top()).getBlockProvider().adContainer;
        return ad != null && ad.isShown() ? ad : null;
    }

    private static ViewGroup content(View slot) {
        return slot.findViewById(R.id.fl_ad_content);
    }

    private static View picture(View slot) {
        return slot.findViewById(R.id.img_default);
    }

    @Test
    public void theBooksNoticeBottomBarAndPageAdShowFilledAds() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("阅读记录");
        host.tap("The Ninth Dynasty Clerk");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).startsWith("b1004-")));
        // the notice over the first page shows the three-image ad, the bottom bar the big-image ad
        assertTrue(host.waitForText("Every harbor on one map"));
        assertTrue(host.waitForText("Warm tea for long reading nights"));
        assertTrue(host.texts().contains("This book is free to read, with ads"));
        host.tap("A word before you read");
        assertFalse(host.texts().contains("A word before you read"));
        // after three pages (the slot's insertReqInterval) the page ad shows a filled ad
        for (int i = 0; i < 10 && pageAd(host) == null; i++) ReaderTest.touch(host, 0.9f);
        AdReaderPageContainerComp ad = pageAd(host);
        assertNotNull(ad);
        assertTrue(host.waitUntil(() -> content(ad).getChildCount() > 0 && content(ad).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aBottomBarWithoutFillShowsItsPictureAndReadingGoesOn() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("分类");
        host.tap("Wuxia");
        host.tap("River Sect");
        host.tap("cl_read");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).equals("w02-1")));
        // the bottom bar's ad id is not filled: its default picture shows in the ad's place
        View bottom = host.top().findViewById(R.id.comp_ad_bottom);
        assertTrue(host.waitUntil(() -> content(bottom).getVisibility() == View.GONE && picture(bottom).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // reading goes on into the next chapter
        for (int i = 0; i < 10 && ReaderTest.fid(host).equals("w02-1"); i++) ReaderTest.touch(host, 0.9f);
        assertEquals("w02-2", ReaderTest.fid(host));
    }
}

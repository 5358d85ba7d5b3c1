package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.dz.business.reader.data.BookEndFid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;
import reader.xo.config.ReaderConfigs;

/** From the start: the menu's font size and background change the open page and are kept; past a book's last chapter the book end opens the recommended book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text measured as it is drawn, so the font size decides the pages
public class ReaderMenuTest {

    private static int pageColor(AppHost host) {
        return ((ColorDrawable) ReaderTest.reader(host).getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void fontSizeAndBackgroundFromTheMenuChangeThePageAndAreKept() throws Exception {
        AppHost host = ReaderTest.openFromShelf("The Lantern Road");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).startsWith("b1001-")));
        int size = ReaderConfigs.INSTANCE.getFontSize(), pages = ReaderTest.reader(host).getCurrentDocInfo().getPageCount(), color = pageColor(host);
        ReaderTest.touch(host, 0.5f);
        // A+ six times (a tap too soon after the last is let go, as the app's click guard does)
        for (int i = 0; i < 40 && !host.texts().contains(String.valueOf(size + 12)); i++) host.tap("A+");
        // the chapter is laid out again in the larger text, over more pages
        assertTrue(host.waitUntil(() -> ReaderTest.reader(host).getCurrentDocInfo().getPageCount() > pages));
        // the second colour style: the page takes its background
        ViewGroup styles = (ViewGroup) host.find(host.find(host.root(), "comp_menu_bg"), "drv");
        for (int i = 0; i < 20 && ReaderConfigs.INSTANCE.getColorStyleIndex() != 1; i++) {
            host.waitFor(250); // as a tap: past the click guard
            styles.getChildAt(1).performClick();
            host.settle();
        }
        assertEquals(1, ReaderConfigs.INSTANCE.getColorStyleIndex());
        assertNotEquals(color, pageColor(host));
        assertEquals(ReaderConfigs.INSTANCE.getColorStyle().getBgColor(), pageColor(host));
        // A- down to the smallest size; one more is refused with a toast
        for (int i = 0; i < 60 && !host.texts().contains("已是最小字号"); i++) host.tap("A-");
        int smallest = ReaderConfigs.INSTANCE.getFontSize();
        assertTrue(smallest <= 12 && smallest > 10);
        assertTrue(host.texts().contains(String.valueOf(smallest)));
        // kept in the reader's preferences, which a reader opened later reads
        SharedPreferences kept = host.app().getSharedPreferences("xo_reader_configs", 0);
        assertEquals(smallest, kept.getInt("fontSize", 0));
        assertEquals(1, kept.getInt("colorStyleIndex", 0));
    }

    @Test
    public void pastTheLastChapterTheBookEndOpensTheRecommendedBook() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("分类");
        host.tap("Girls");
        host.tap("History");
        host.tap("Paper Boats");
        host.tap("tv_read");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).startsWith("b1006-")));
        for (int i = 0; i < 20 && !BookEndFid.isBookEndFid(ReaderTest.fid(host)); i++) ReaderTest.touch(host, 0.9f);
        assertTrue(host.waitForText("继续阅读"));
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("The author is still writing: ask for more chapters", "The Lantern Road")));
        host.tap("继续阅读");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).startsWith("b1001-")));
    }

    /** From the read records: a guest's paid chapter is drawn as it opens, with no touch (its text above its order page). */
    @Test
    public void aPaidChapterFromTheReadRecordsIsDrawnWithoutATouch() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("阅读记录");
        host.tap("Sky Forge");
        host.waitFor(3000);
        assertTrue(host.describe(), host.texts().contains("Recharge and buy"));
        // the page as the screen shows it; its first quarter holds the chapter's text
        View page = ((ViewGroup) ReaderTest.reader(host).getChildAt(0)).getChildAt(0);
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        shot.eraseColor(pageColor(host));
        page.draw(new Canvas(shot));
        int drawn = 0;
        for (int y = 0; y < shot.getHeight() / 4; y++) {
            for (int x = 0; x < shot.getWidth(); x++) if (shot.getPixel(x, y) != pageColor(host)) drawn++;
        }
        assertTrue(String.valueOf(drawn), drawn > 100);
    }
}

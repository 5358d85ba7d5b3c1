package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dz.business.main.ui.MainActivity;
import com.dz.business.reader.ui.page.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.DaoProvider;
import host.AppHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import reader.xo.widgets.XoReader;

/** Job 14 from the start: a book on the shelf opens in the reader, its pages turn into the next chapter. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    private AppHost openFromShelf(String bookName) throws Exception {
        app.ui.click.ThrottledClickListener.lastClickTime = 0;
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        if (host.find(host.root(), "同意") != null) host.tap("同意");
        host.waitUntil(() -> host.top() instanceof MainActivity);
        host.tap(bookName);
        host.waitUntil(() -> host.top() instanceof ReaderActivity);
        return host;
    }

    private static XoReader reader(AppHost host) {
        return ((ReaderActivity) host.top()).getReaderLayout();
    }

    private static String fid(AppHost host) {
        return host.top() instanceof ReaderActivity ? reader(host).getCurrentDocInfo().getFid() : "";
    }

    /** A tap on the reader at a share of its width: the right third turns on. */
    private static void touch(AppHost host, float share) throws Exception {
        XoReader r = reader(host);
        float x = r.getWidth() * share, y = r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.waitFor(300);
    }

    @Test
    public void readsABookFromTheShelfPageByPageIntoTheNextChapter() throws Exception {
        AppHost host = openFromShelf("The Lantern Road");
        assertTrue(host.waitUntil(() -> fid(host).equals("b1001-1")));
        // the chapter is kept in the app's database
        assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> DaoProvider.chapterDao().queryChapter("b1001", "b1001-1", c)));
        int most = 0;
        for (int i = 0; i < 40 && !fid(host).equals("b1001-2"); i++) {
            touch(host, 0.9f);
            if (fid(host).equals("b1001-1")) most = Math.max(most, reader(host).getCurrentDocInfo().getPageIndex());
        }
        // the pages of the first chapter turned one by one, then the next chapter came from the server
        assertTrue(most >= 1);
        assertEquals("b1001-2", fid(host));
    }
}

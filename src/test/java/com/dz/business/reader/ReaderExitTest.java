/*
 * Drives the app end to end through AppHost and checks what leaving the reader does. The first
 * test goes from the store's detail page into the reader, turns pages until the second chapter
 * loads, backs out to the main screen, then reads the shelf and the read records. The second opens
 * the reader by route with a book id and waits for the off-sale toast and the return to the main
 * screen. The toasts helper reads the toast text back from Robolectric's record of shown dialogs.
 */
package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dz.business.base.reader.ReaderMR;
import com.dz.business.base.reader.intent.ReaderIntent;
import com.dz.business.bookdetail.ui.BookDetailActivity;
import com.dz.business.main.ui.MainActivity;
import com.dz.business.reader.ui.page.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.toast.ToastDialog;
import host.AppHost;

/** Leaving the reader: progress (1302) and read time (1313) sent, the book shelved once read past the server's chapter count. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExitTest {

    @Test
    public void aStoreBookReadIntoItsNextChapterIsShelvedWithItsProgress() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("书城");
        host.waitForText("Editors' picks");
        host.tap("Girls");
        host.tap("The Ninth Dynasty Clerk");
        assertTrue(host.waitUntil(() -> host.top() instanceof BookDetailActivity));
        // not on the guest's shelf; read before up to its first chapter
        host.tap("继续阅读");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).equals("b1004-1")));
        // Taps on the right tenth turn pages until the chapter changes; the 40-tap bound stops the
        // loop if it never does, and the next line asserts the change.
        for (int i = 0; i < 40 && ReaderTest.fid(host).equals("b1004-1"); i++) ReaderTest.touch(host, 0.9f);
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).equals("b1004-2")));
        // two chapters read (1301's addBookshelfChapterNum): leaving shelves the book
        host.back();
        assertTrue(host.waitUntil(() -> host.top() instanceof BookDetailActivity));
        host.waitFor(1000);
        host.back();
        assertTrue(host.waitUntil(() -> host.top() instanceof MainActivity));
        host.tap("书架");
        assertTrue(host.texts().toString(), host.waitForText("The Ninth Dynasty Clerk"));
        host.tap("阅读记录");
        host.waitForText("Sky Forge");
        // The read records must list "Read to chapter 2" exactly twice and no chapter 1 entry; on
        // failure the message prints every visible text.
        assertEquals(host.texts().toString(), 2, Collections.frequency(host.texts(), "Read to chapter 2"));
        assertFalse(host.texts().contains("Read to chapter 1"));
    }

    @Test
    public void aBookTheServerNoLongerHoldsIsCalledOffSaleAndTheReaderCloses() throws Exception {
        AppHost host = AppHost.toMain();
        // Starts the reader by its route with no screen taps, so the test begins straight at the
        // chapter load.
        ReaderIntent intent = ReaderMR.get().reader();
        intent.setBookId("b0000");
        intent.start();
        host.settle();
        // the chapter load (1303) answers that the book is gone: a toast says so and the reader closes
        assertTrue(host.waitUntil(() -> toasts().contains("非常抱歉，该书已下架")));
        assertTrue(host.waitUntil(() -> host.top() instanceof MainActivity));
        assertFalse(host.top() instanceof ReaderActivity);
    }

    private static String toasts() {
        StringBuilder out = new StringBuilder();
        // ShadowDialog keeps every dialog shown in the test, so a toast already closed still
        // counts; only ToastDialog texts are joined, one per line, and none gives an empty string.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ToastDialog) out.append(((TextView) d.findViewById(com.dz.platform.common.R.id.text)).getText()).append('\n');
        }
        return out.toString();
    }
}

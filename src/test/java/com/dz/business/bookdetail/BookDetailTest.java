package com.dz.business.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.bookdetail.BookDetailMR;
import com.dz.business.base.bookdetail.intent.BookDetailIntent;
import com.dz.business.bookdetail.ui.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Job 13: the book detail page through its route, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    private AppHost open(String bookId) throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        BookDetailIntent intent = BookDetailMR.Companion.get().bookDetail();
        intent.setBookId(bookId);
        intent.start();
        host.waitFor(1500);
        return host;
    }

    @Test
    public void showsTheBookAndOpensTheGradeDialog() throws Exception {
        AppHost host = open("b1001");
        assertEquals(BookDetailActivity.class, host.top().getClass());
        host.waitForText("The Lantern Road");
        assertTrue(host.texts().toString(), host.texts().contains("The Lantern Road"));
        assertTrue(host.texts().contains("Mei Lin[著]"));
        assertTrue(host.texts().contains("8.6"));
        assertTrue(host.texts().contains("40人评分"));
        assertTrue(host.texts().contains("开始阅读"));
        host.tap("iv_prompting");
        assertTrue(host.dialogs().toString(), host.dialogs().contains("BookDetailGradeDialog"));
        assertTrue(host.texts().toString(), host.texts().contains("57%"));
    }
}

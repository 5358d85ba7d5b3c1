/*
 * Drives the book detail page through AppHost, from the start to the main screen. open() starts
 * the book-detail route for a book id and settles the host before the screen is read. The tests
 * check the shown fields and the grade dialog, the removed view for an id with no book, adding a
 * book to the shelf from a category, including the stored row and the shelf tab, and that the read
 * button asks for the reader route with the book id.
 */
package com.dz.business.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.bookdetail.BookDetailMR;
import com.dz.business.base.bookdetail.intent.BookDetailIntent;
import com.dz.business.base.reader.ReaderMR;
import com.dz.business.base.reader.intent.ReaderIntent;
import com.dz.business.bookdetail.ui.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.book.db.BookInfoEntity;
import app.store.DaoProvider;
import host.AppHost;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The book detail page, by its route and from a category by taps; add to shelf; read. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    private AppHost start() throws Exception {
        AppHost host = AppHost.toMain();
        return host;
    }

    private AppHost open(String bookId) throws Exception {
        AppHost host = start();
        BookDetailIntent intent = BookDetailMR.Companion.get().bookDetail();
        intent.setBookId(bookId);
        intent.start();
        // Lets the routed page and its data come in before a test reads texts or taps.
        host.settle();
        return host;
    }

    @Test
    public void showsTheBookAndOpensTheGradeDialog() throws Exception {
        AppHost host = open("b1001");
        assertEquals(BookDetailActivity.class, host.top().getClass());
        // The button text appears only once the page's data is laid out, so texts() is read after
        // this wait.
        assertTrue(host.waitForText("开始阅读"));
        List<String> texts = host.texts();
        // texts() holds whole strings, so each entry must match one text exactly, e.g. the author
        // with its suffix "Mei Lin[著]".
        for (String shown : List.of("The Lantern Road", "Mei Lin[著]", "8.6", "40人评分", "quest", "magic",
                "A lamp maker's daughter follows a road that only appears at night.", "连载至Home Lamp")) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Taps by view id; dialogs() lists the shown dialogs by class name, and "57%" is a text
        // inside the grade dialog.
        host.tap("iv_prompting");
        assertTrue(host.dialogs().toString(), host.dialogs().contains("BookDetailGradeDialog"));
        assertTrue(host.texts().toString(), host.texts().contains("57%"));
    }

    @Test
    public void unknownBookShowsTheRemovedView() throws Exception {
        // An id with no book behind it ends in the removed view, not the book's content.
        AppHost host = open("nope");
        assertTrue(host.texts().toString(), host.waitForText("该书已下架"));
    }

    @Test
    public void bookFromACategoryIsAddedToTheShelf() throws Exception {
        AppHost host = start();
        host.tap("分类");
        host.tap("Wuxia");
        host.tap("Sword of the East Wind");
        // The detail page opens asynchronously after the tap, so the test waits for it to be on
        // top before tapping the shelf button.
        assertTrue(host.waitUntil(() -> host.top() instanceof BookDetailActivity));
        host.tap("加入书架");
        // the button turns once the server (1102) answers with the book on the shelf
        assertTrue(host.texts().toString(), host.waitForText("已在书架"));
        List<String> stored = new ArrayList<>();
        // queryBookList is a suspend function; runBlocking hands it the continuation from Java and
        // blocks until the database answers.
        Object rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> DaoProvider.newBookDao().queryBookList(c));
        for (Object b : (List<?>) rows) stored.add(((BookInfoEntity) b).getBid());
        assertTrue(stored.toString(), stored.contains("w01"));
        // Two back presses leave the detail and category pages for the main screen, where the
        // shelf tab must now list the added book.
        host.back();
        host.back();
        host.tap("书架");
        assertTrue(host.texts().toString(), host.waitForText("Sword of the East Wind"));
    }

    @Test
    public void readAsksForTheReaderRoute() throws Exception {
        List<String> asked = new ArrayList<>();
        AppHost host = open("b1002");
        // Intercepts the reader route, so the tap records the intent's book id instead of opening
        // the reader.
        router.RouteExtKt.onRoute(ReaderMR.get().reader(), (ReaderIntent it) -> {
            asked.add(it.getBookId());
            return Unit.INSTANCE;
        });
        host.tap("开始阅读");
        assertEquals(List.of("b1002"), asked);
    }
}

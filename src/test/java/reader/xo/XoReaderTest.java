/*
 * Lays out generated chapter text in an XoReader inside a bare activity and checks two things:
 * that opening chapter "1" at character 400 lands on a later page holding that character, and that
 * turning page by page runs off chapter 1's last page into page 0 of chapter 2. The callback
 * serves the chapters and records what the reader reports in events, which the assertions read.
 * Results are not read right after a call: await pumps the main looper until the expected state
 * shows up.
 */
package reader.xo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import reader.xo.base.DocInfo;
import reader.xo.base.ReaderCallback;
import reader.xo.base.XoFile;
import reader.xo.block.Block;
import reader.xo.widgets.XoReader;

/** The text engine: a chapter laid out in pages, turned page by page and on into the next chapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XoReaderTest {
    /**
     * Each callback appends a string such as "open 1 3" or "page 5", and the assertions look
     * entries up by exact text, so the formats here and in the test must stay in step.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * One title line plus 40 paragraphs; the 41 sections expected for chapter 2 at the end match
     * these line counts.
     */
    private static String text(String title) {
        StringBuilder b = new StringBuilder(title).append('\n');
        for (int i = 0; i < 40; i++) b.append("  第").append(i).append("段，这是一段用来排版的正文文字，足够长以便换行。\n");
        return b.toString();
    }

    /**
     * decryptFile builds the text from this chapter name, so each chapter's text opens with its
     * own name as the title line.
     */
    private static XoFile file(String fid) {
        XoFile f = new XoFile(fid, "书", "第" + fid + "章");
        f.setEncrypted(true);
        f.setContainsTitle(true);
        return f;
    }

    private final ReaderCallback callback = new ReaderCallback() {
        public XoFile getNextFile(XoFile xoFile, boolean fromUser) {
            // Only chapter 1 has a next chapter; for chapter 2 null is returned, so the turning
            // loop cannot run past it.
            return xoFile.getFid().equals("1") ? file("2") : null;
        }

        public XoFile getPreFile(XoFile xoFile, boolean fromUser) {
            return null;
        }

        public String decryptFile(XoFile xoFile) {
            return text(xoFile.getChapterName());
        }

        public String convertText(String content) {
            return content;
        }

        public Block getExtBlock(XoFile file, int pageIndex, int contentPageCount, float charCount) {
            return null;
        }

        public void onBookOpen(XoFile xoFile, int pageIndex, int charCount, Block firstPage, Boolean nextExist) {
            events.add("open " + xoFile.getFid() + " " + pageIndex);
        }

        public void onPageChange(int index, boolean forward) {
            events.add("page " + index);
        }

        public void onNoMorePage(XoFile xoFile, boolean fromUser) {
            events.add("end " + xoFile.getFid());
        }

        public void onMenuAreaClick() {
            events.add("menu");
        }

        public void onLoadStart(XoFile file) {
        }

        public void onLoadEnd(XoFile file) {
        }

        public void onError(int errorCode) {
        }
    };

    /**
     * At most 1000 rounds of idling the main looper and sleeping 20 ms, about 20 s, before the
     * final assert fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void laysOutPagesAndTurnsIntoTheNextChapter() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XoReader reader = new XoReader(activity);
        reader.setCallback(callback);
        activity.setContentView(reader);
        // Measuring and laying out by hand gives the reader a fixed 1080×1920 area before loading,
        // so the page count depends on these numbers.
        reader.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);

        XoFile first = file("1");
        // The reader should open on the page that holds character 400. That page is past the first
        // (pageIndex > 0) and starts at or before 400.
        first.setPos(400);
        reader.loadDocument(first);
        // Waits for the doc info and for the onBookOpen event at that same page index, so the
        // checks below see a finished open.
        await(() -> reader.getCurrentDocInfo().getFid().equals("1") && events.contains("open 1 " + reader.getCurrentDocInfo().getPageIndex()));
        DocInfo info = reader.getCurrentDocInfo();
        assertTrue("pages: " + info.getPageCount(), info.getPageCount() > 2);
        // The page opened is the one that holds char 400.
        assertTrue(info.getPageIndex() > 0);
        assertTrue(info.getCharIndex() <= 400);

        // Kept so the test can later check that the reader reported chapter 1's last page, index
        // pages - 1.
        int pages = info.getPageCount();
        while (reader.getCurrentDocInfo().getFid().equals("1")) {
            int before = reader.getCurrentDocInfo().getPageIndex();
            reader.turnNextPage();
            // Each turn waits either for the page index to rise by one or for the chapter to
            // change; the loop ends once the fid is no longer "1".
            await(() -> !reader.getCurrentDocInfo().getFid().equals("1") || reader.getCurrentDocInfo().getPageIndex() == before + 1);
        }
        assertEquals("2", reader.getCurrentDocInfo().getFid());
        assertEquals(0, reader.getCurrentDocInfo().getPageIndex());
        assertTrue(events.toString(), events.contains("open 2 0"));
        assertTrue(events.contains("page " + (pages - 1)));
        assertNotNull(reader.getTextSectionList("2"));
        assertEquals(41, reader.getTextSectionList("2").size());
    }
}

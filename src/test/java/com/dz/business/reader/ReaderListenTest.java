package com.dz.business.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Notification;
import android.os.Looper;
import android.content.Intent;

import com.dz.business.reader.audio.TtsService;
import com.dz.business.reader.ui.notification.AudioPlayUtilService;

import app.core.business.reader.audio.AudioPlayerHost;
import app.reader.kv.ReaderKv;
import app.reader.ui.ReaderStateStore;
import host.AppHost;
import reader.xo.core.Doc;

/** From the start: listening from the reader's menu, the reader following the section read. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the timer's test moves the clock 15 minutes on: it runs last
public class ReaderListenTest {

    private final AudioPlayerHost player = AudioPlayerHost.getInstance();

    /** The listening host is the process's: a test's listening ends with it, as the app's process would. */
    @After
    public void stopListening() {
        player.stop();
    }

    /** Opens the book and starts listening from the menu's listen button. */
    private AppHost listen(String bookName) throws Exception {
        AppHost host = ReaderTest.openFromShelf(bookName);
        assertTrue(host.waitUntil(() -> !ReaderTest.fid(host).isEmpty()));
        ReaderTest.touch(host, 0.5f);
        host.tap("iv_tts");
        assertTrue(host.waitUntil(player::isPlaying));
        return host;
    }

    /** The chapter shown, as the reader's text engine holds it. */
    private static Doc currentDoc(AppHost host) {
        return ReaderTest.reader(host).getDocManager$reader_app().findDoc(ReaderTest.fid(host));
    }

    @Test
    public void listensFromTheMenuSectionBySectionPausesAndExits() throws Exception {
        List<Integer> progress = new ArrayList<>();
        ReaderStateStore.instance().observeChapterIndex().observeForever("test", progress::add);
        AppHost host = listen("Harbor Lights");
        // the sections are read one by one, and the reader's page follows the one read
        assertTrue(host.waitUntil(() -> progress.contains(2)));
        assertTrue(ReaderTest.reader(host).getFirstParagraphIndexInScreen() <= player.getProgress());
        // the section read is highlighted; the voice list has loaded, and its loading no longer stands over the page
        assertNotNull(currentDoc(host).getTextSection());
        assertNull(host.find(host.root(), "comp_reader_status"));
        // the notification's service and the media session's were started; the notification shows the book
        List<String> started = new ArrayList<>();
        Intent notification = null;
        for (Intent i; (i = Shadows.shadowOf(host.app()).getNextStartedService()) != null; started.add(i.getComponent().getClassName())) {
            if (i.getComponent().getClassName().equals(AudioPlayUtilService.class.getName())) notification = i;
        }
        assertTrue(started.contains(TtsService.class.getName()));
        AudioPlayUtilService service = Robolectric.buildService(AudioPlayUtilService.class, notification).create().startCommand(0, 1).get();
        assertEquals("Harbor Lights", Shadows.shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // the listening menu: pause, then play on from the same section
        ReaderTest.touch(host, 0.5f);
        assertTrue(host.waitForText("暂停"));
        host.tap("暂停");
        assertTrue(host.waitUntil(() -> !player.isPlaying()));
        ReaderTest.touch(host, 0.5f);
        assertTrue(host.waitForText("播放"));
        int at = player.getProgress();
        host.waitFor(3000);
        assertEquals(at, player.getProgress());
        host.tap("播放");
        assertTrue(host.waitUntil(() -> player.getProgress() > at));
        // exit: plain reading again, the middle opens the reading menu
        ReaderTest.touch(host, 0.5f);
        host.tap("退出");
        assertFalse(player.isRunning());
        assertFalse(ReaderTest.reader(host).getTtsModeEnable());
        assertNull(currentDoc(host).getTextSection());
        assertNull(host.find(host.root(), "comp_reader_status"));
        ReaderTest.touch(host, 0.5f);
        assertTrue(host.waitForText("目录"));
    }

    @Test
    public void listeningGoesOnIntoTheNextChapter() throws Exception {
        AppHost host = listen("Harbor Lights");
        for (int i = 0; i < 3 && !ReaderTest.fid(host).equals("b1002-2"); i++) host.waitUntil(() -> ReaderTest.fid(host).equals("b1002-2"));
        assertEquals("b1002-2", ReaderTest.fid(host));
        assertTrue(host.waitUntil(() -> player.isPlaying() && player.getProgress() > 0));
        // the menu's previous chapter opens the chapter before and reads it
        ReaderTest.touch(host, 0.5f);
        host.tap("上一章");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).equals("b1002-1")));
        assertTrue(host.waitUntil(player::isPlaying));
    }

    @Test
    public void theVoiceListChangesTheVoiceAndTheTimerEndsListening() throws Exception {
        AppHost host = listen("Harbor Lights");
        ReaderTest.touch(host, 0.5f);
        host.tap("切换");
        assertTrue(host.waitForText("男声"));
        host.tap("男声");
        assertTrue(host.waitUntil(() -> ReaderKv.INSTANCE.getTtsVoiceId().equals("xiaofeng") && player.isPlaying()));
        ReaderTest.touch(host, 0.5f);
        host.tap("定时");
        assertTrue(host.waitForText("15分钟"));
        host.tap("15分钟");
        assertTrue(host.texts().contains("15分钟后退出语音朗读模式"));
        assertTrue(player.isActive());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertFalse(player.isActive());
    }

    /** A harmless mistake the reader checks: a chapter not bought (its order page) is not read aloud. */
    @Test
    public void aChapterNotBoughtIsNotReadAloud() throws Exception {
        AppHost host = ReaderTest.openFromShelf("The Lantern Road");
        assertTrue(host.waitUntil(() -> ReaderTest.fid(host).startsWith("b1001-")));
        ReaderTest.touch(host, 0.5f);
        host.tap("目录");
        host.waitForText("Toll of Light");
        host.tap("Toll of Light");
        assertTrue(host.waitForText("Recharge and buy"));
        ReaderTest.touch(host, 0.5f);
        host.tap("iv_tts");
        assertTrue(host.texts().contains("本章需要购买后才能听"));
        assertFalse(player.isActive());
    }
}

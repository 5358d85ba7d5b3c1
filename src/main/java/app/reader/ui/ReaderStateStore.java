/*
 * Declares the reader's observable state and exposes one shared store. That state covers the
 * title, chapter and progress, the catalog entity, display settings and the close animation, plus
 * the listening voice, speed, next-chapter requests and player state. The implementation is
 * fetched from ComponentRegistry once, when Companion is initialized, and both static accessors
 * return it.
 */
package app.reader.ui;

import com.dz.business.base.reader.data.ExitReaderAnimationInfo;
import com.dz.business.base.reader.data.VoiceInfo;

import app.book.db.BookInfoEntity;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

public interface ReaderStateStore extends ComponentLookup {
    Companion companion = Companion.instance;

    LiveValue<String> observeTitle();

    LiveValue<Integer> observeChapterIndex();

    LiveValue<Integer> observeProgress();

    LiveValue<BookInfoEntity> observeCatalog();

    LiveValue<Boolean> observeNightMode();

    LiveValue<Integer> observeFontSize();

    LiveValue<Integer> observeLineSpacing();

    LiveValue<Integer> observePageMode();

    LiveValue<Integer> observeBrightness();

    LiveValue<Integer> observeLayout();

    LiveValue<ExitReaderAnimationInfo> observeAnimation();

    /** The reader posts its close animation here: the one the shelf observes. */
    default LiveValue<ExitReaderAnimationInfo> exitReaderAnimation() {
        // Returns the very LiveValue that observeAnimation gives, so a value posted through either
        // name reaches the observers of both.
        return observeAnimation();
    }

    LiveValue<VoiceInfo> observeVoice();

    LiveValue<Float> observeSpeed();

    /** Listening asks for the next chapter (its value: why). */
    LiveValue<Integer> observeNextChapter();

    /** The listening player's state. */
    LiveValue<Integer> observeTtsState();

    static ReaderStateStore instance() {
        return Companion.store;
    }

    static ReaderStateStore getInstance() {
        return Companion.store;
    }

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Resolved once during Companion's class initialization; instance(), getInstance() and
         * getStore() all return this reference.
         */
        public static final ReaderStateStore store = (ReaderStateStore) ComponentRegistry.of(ReaderStateStore.class);

        public ReaderStateStore getStore() {
            return store;
        }
    }
}

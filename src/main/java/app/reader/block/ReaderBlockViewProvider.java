/*
 * Supplies the reader engine's BlockViewProvider with views chosen by block type. Empty and append
 * requests map a type code to a component, wrap it in a page or append container, and return null
 * for unknown codes. The ext view is an ad page container, the top status view wraps a status
 * component, and no bottom status view is given. Every component is built with the same
 * ReaderActivity, and the constructor resets the shared chapter open cache.
 */
package app.reader.block;

import com.dz.business.reader.ui.component.ad.AdReaderPageComp;
import com.dz.business.reader.ui.component.ad.AdReaderPageContainerComp;
import com.dz.business.reader.ui.component.block.BookEndComp;
import com.dz.business.reader.ui.component.block.ChapterEndComp;
import com.dz.business.reader.ui.component.block.ReaderAppendBlockView;
import com.dz.business.reader.ui.component.block.ReaderPageBlockView;
import com.dz.business.reader.ui.component.block.ReaderStatusBlockView;
import com.dz.business.reader.ui.component.block.ReaderTopStatusComp;
import com.dz.business.reader.ui.component.order.ChapterPreviewOrderComp;
import com.dz.business.reader.ui.page.ReaderActivity;

import app.device.Logger;
import app.reader.common.ChapterOpenCache;

import kotlin.jvm.internal.Intrinsics;

import reader.xo.block.AppendBlockView;
import reader.xo.block.BlockViewProvider;
import reader.xo.block.EmptyBlockView;
import reader.xo.block.ExtBlockView;
import reader.xo.block.StatusBlockView;

public final class ReaderBlockViewProvider implements BlockViewProvider {
    /**
     * Refers to the container made by the latest getExtView call; each call replaces it.
     */
    public AdReaderPageContainerComp adContainer;

    public final ReaderActivity activity;

    public ReaderBlockViewProvider(ReaderActivity readerActivity) {
        Intrinsics.checkNotNullParameter(readerActivity, "readerActivity");
        this.activity = readerActivity;
        // Runs once per provider instance, calling clearAll on the process-wide ChapterOpenCache
        // singleton before any view is created.
        ChapterOpenCache.INSTANCE.clearAll();
    }

    public final ReaderBlockComponent createBookEndComp() {
        return new BookEndComp(this.activity, null, 0);
    }

    public final ChapterEndComp createChapterEndComp() {
        return new ChapterEndComp(this.activity, null, 0, 6, null);
    }

    public final ReaderBlockComponent createChapterPreviewOrderComp() {
        return new ChapterPreviewOrderComp(this.activity, null, 0);
    }

    @Override
    public AppendBlockView getAppendView(int i2) {
        Logger.instance.debug("ReaderBlockProvider", "getEmptyView type=0");
        ReaderAppendBlockView readerAppendBlockView = null;
        // Only type 1 yields a chapter-end component; any other type returns null, so the engine
        // gets no append view for it.
        ChapterEndComp chapterEndComp = i2 == 1 ? createChapterEndComp() : null;
        if (chapterEndComp != null) {
            readerAppendBlockView = new ReaderAppendBlockView(this.activity, i2, null);
            readerAppendBlockView.attachBlockComp(chapterEndComp);
        }
        return readerAppendBlockView;
    }

    @Override
    public EmptyBlockView getEmptyView(int i2) {
        Logger.instance.debug("ReaderBlockProvider", "getEmptyView type=0");
        ReaderPageBlockView readerPageBlockView = null;
        // Type 1 maps to the book-end component, type 2 to the chapter preview order component,
        // and any other type to null, in which case no page view is built.
        ReaderBlockComponent blockComponent = i2 != 1 ? i2 != 2 ? null : createChapterPreviewOrderComp() : createBookEndComp();
        if (blockComponent != null) {
            readerPageBlockView = new ReaderPageBlockView(this.activity, i2, null);
            readerPageBlockView.attachBlockComp(blockComponent);
        }
        return readerPageBlockView;
    }

    @Override
    public ExtBlockView getExtView(int i2) {
        // The type argument is not used: every call builds a fresh container holding one new ad
        // page.
        this.adContainer = new AdReaderPageContainerComp(this.activity, null, 0);
        AdReaderPageComp adReaderPageComp = new AdReaderPageComp(this.activity, null, 0, 6, null);
        AdReaderPageContainerComp adReaderPageContainerComp = this.adContainer;
        if (adReaderPageContainerComp != null) {
            adReaderPageContainerComp.addAdPage(adReaderPageComp);
        }
        return this.adContainer;
    }

    @Override
    public StatusBlockView getTopStatusView() {
        ReaderStatusBlockView readerStatusBlockView = new ReaderStatusBlockView(this.activity, null, 0);
        ReaderTopStatusComp readerTopStatusComp = new ReaderTopStatusComp(this.activity, null, 0, 6, null);
        readerStatusBlockView.setTopStatusComp(readerTopStatusComp);
        return readerStatusBlockView;
    }

    @Override
    public StatusBlockView getBottomStatusView() {
        // Returning null means no bottom status bar is supplied.
        return null;
    }
}

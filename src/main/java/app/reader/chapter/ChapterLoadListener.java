package app.reader.chapter;

import g.Metadata;

/**
 * Callbacks for a chapter load: a loading signal, a result, and completion.
 */
@Metadata
public interface ChapterLoadListener {
    void onComplete();
    void onLoadResult(LoadResult loadResult);
    void onLoading();
}

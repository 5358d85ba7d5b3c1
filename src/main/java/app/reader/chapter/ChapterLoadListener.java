package app.reader.chapter;


/**
 * Callbacks for a chapter load: a loading signal, a result, and completion.
 */
public interface ChapterLoadListener {
    void onComplete();
    void onLoadResult(LoadResult loadResult);
    void onLoading();
}

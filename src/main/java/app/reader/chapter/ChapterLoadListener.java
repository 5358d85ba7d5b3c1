package app.reader.chapter;


/**
 * Callbacks for a chapter load: a loading signal, a result, and completion.
 */
public interface ChapterLoadListener {
    void onComplete();
    /** ReaderVM's own listener hears the result as onResult. */
    default void onLoadResult(LoadResult loadResult) {
        onResult(loadResult);
    }

    default void onResult(LoadResult loadResult) {
    }
    void onLoading();
}

/*
 * Callback that asks for the next page and receives a completion handle.
 */
package app.ui.recycler;

public interface LoadMoreListener {
    void onLoadMore(LoadMoreCompletion completion);
}

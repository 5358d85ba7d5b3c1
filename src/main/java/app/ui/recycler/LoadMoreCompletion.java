/*
 * The handle passed to a LoadMoreListener. completeLoadMore sends the loaded item count, and
 * whether more data remains, to the DzRecyclerView.
 */
package app.ui.recycler;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

public class LoadMoreCompletion extends RecyclerViewBase {

    public LoadMoreCompletion(DzRecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * 回调加载更多结果
     */
    public void completeLoadMore(int size, boolean hasMore2) {
        recyclerView.setOnUpLoadMoreCompleted(size, hasMore2);
    }


}

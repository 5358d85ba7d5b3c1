/*
 * A cell that holds a LoadMoreModel. setLoadState2 writes onto that model, so the data must be set
 * first.
 */
package app.ui.recycler;

import com.dz.foundation.ui.view.recycler.LoadMoreModel;

public class LoadMoreCell extends RecyclerCell<LoadMoreModel> {

    public void setLoadState2(Integer state) {
        getData().setLoadState(state);
    }

}

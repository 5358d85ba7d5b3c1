/*
 * Base class that keeps the DzRecyclerView passed at construction in a public field for
 * subclasses.
 */
package app.ui.recycler;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

public abstract class RecyclerViewBase {

    public DzRecyclerView recyclerView;

    public RecyclerViewBase(DzRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

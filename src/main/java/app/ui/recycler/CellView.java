/*
 * Contract for the item views of a DzRecyclerView. A view binds a cell's data at a position,
 * reports its RecyclerCell and list position, gets recycle and first-exposure callbacks, and
 * supplies its own layout parameters.
 */
package app.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

public interface CellView<T> {

    DzRecyclerView getRecyclerView();

    int getRecyclerViewItemPosition();

    void bindData(T data, int position);

    RecyclerCell getRecyclerCell();

    void onRecycle();

    void onFirstExpose(boolean markFirstExpose);

    DzRecyclerView findRecyclerView(View v);

    RecyclerView.LayoutParams createLayoutParams(DzRecyclerView parent, View itemView);

    void onAttachRecyclerView(DzRecyclerView parent);
}

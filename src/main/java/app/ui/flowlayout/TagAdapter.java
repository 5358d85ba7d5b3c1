/*
 * Feeds a FlowLayout with a tag count, a view for each position and the item at each position. It
 * tells one registered listener when the data changes, and its selection hooks only write a debug
 * log.
 */
package app.ui.flowlayout;

import android.util.Log;
import android.view.View;

import com.dz.foundation.ui.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流式布局的数据适配器
 */
public abstract class TagAdapter<T> {
    /**
     * May be null: getCount then returns 0, but getItem throws.
     */
    public List<T> data;
    /**
     * Only one listener is held; setting another replaces it.
     */
    public OnDataChangedListener listener;
    /**
     * 已废弃
     */
    @Deprecated
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    public boolean isItemEnabled(int position, T data) {
        // Every position counts as disabled unless a subclass overrides this.
        return false;
    }

    public T getItem(int position) {
        return data.get(position);
    }
    /**
     * 已废弃
     */
    @Deprecated public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void notifyDataChanged() {
        // Does nothing until a listener is set.
        if (listener != null) listener.onDataChanged();
    }

    public void onSelected(int position, View view) {
        Log.d("TagAdapter", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("TagAdapter", "unSelected " + position);

    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
    /**
     * 已废弃
     */
    @Deprecated public void setSelectedPositions(Set<Integer> positions) {
        // Replaces the whole set rather than merging into it; null leaves the set empty, and the
        // listener is notified either way.
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        notifyDataChanged();
    }
    /**
     * 已废弃
     */
    @Deprecated public void setSelectedIndices(int... positions) {
        Set<Integer> set = new HashSet<>();
        // Repeated indices collapse into one entry.
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedPositions(set);
    }
}

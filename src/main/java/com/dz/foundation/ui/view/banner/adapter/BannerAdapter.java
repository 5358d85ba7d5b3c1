/*
 * Adapts a list to ViewPager2 pages. The constructor copies the list once, and that copy sets the
 * page count. Subclasses create and bind holders through onCreateHolder and onBindView. When a
 * listener is set, binding gives each page a click handler that passes its item and position. A
 * null list gives zero pages.
 */
package com.dz.foundation.ui.view.banner.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/** The pages of a DzBanner: one page for each item of its list. */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> data = new ArrayList<>();
    private OnBannerListener listener;

    public BannerAdapter(List<T> data) {
        // Copied, so later changes to the caller's list don't alter the pages.
        if (data != null) this.data.addAll(data);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    public T getData(int position) {
        return data.get(position);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        onBindView(holder, item, position, data.size());
        if (listener != null) {
            // Item and position are captured at bind time, so a listener set afterwards needs a
            // rebind, as DzBanner.setOnBannerListener does.
            holder.itemView.setOnClickListener(v -> listener.OnBannerClick(item, position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

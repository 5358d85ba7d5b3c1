/*
 * Draws the footer row of a DzRecyclerView from a LoadMoreModel: bindData maps the load state to
 * the visibility of the whole view, the spinner and the text. The remaining CellView methods pass
 * the recycler bookkeeping (exposure marks, recycler lookup, adapter position, cell) to
 * RecyclerCellHelper with this view as the cell.
 */
package com.dz.foundation.ui.view.recycler;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.widget.DzFrameLayout;

import app.ui.recycler.CellView;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

/**
 * The list footer: a spinner with "加载中…" while loading, the model's alert once all is loaded,
 * nothing while idle.
 */
public class LoadMoreView extends DzFrameLayout implements CellView<LoadMoreModel> {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreView(Context context) {
        super(context);
        // 12dp in pixels: the row's vertical padding; half of it separates the text from the
        // spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        row.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(0xFF999999);
        textView.setPadding(padding / 2, 0, 0, 0);
        row.addView(textView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(LoadMoreModel data, int position) {
        // A null model is treated as idle (-1).
        int state = data == null ? -1 : data.getLoadState();
        // INVISIBLE rather than GONE, so the footer still takes its height while idle.
        setVisibility(state < 0 ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // State 0 shows the spinner with the loading text and state 1 shows the alert without the
        // spinner. A state such as 2 shows the loading text with no spinner.
        textView.setText(state == 1 ? data.getLoadAllAlert() : "加载中…");
    }

    @Override
    public RecyclerView.LayoutParams createLayoutParams(DzRecyclerView recyclerView, View childView) {
        // Full width and wrapped height as a recycler item.
        return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRecycle() {
        RecyclerCellHelper.markFirstExpose(this);
    }

    @Override
    public void onFirstExpose(boolean isFirstExpose) {
        RecyclerCellHelper.onVisibilityChanged(this, isFirstExpose);
    }

    @Override
    public void onAttachRecyclerView(DzRecyclerView recyclerView) {
        RecyclerCellHelper.setupRecyclerView(this, recyclerView);
    }

    @Override
    public DzRecyclerView findRecyclerView(View itemView) {
        return RecyclerCellHelper.findRecyclerView(this, itemView);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }
}

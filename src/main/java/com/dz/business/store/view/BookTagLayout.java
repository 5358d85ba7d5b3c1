/*
 * A flow layout that shows a book's tag strings. Each string is wrapped in a LabelBean and drawn
 * by its own BookLabelComp, with a small right margin between labels. Each call to bindTags
 * rebuilds all the labels from scratch.
 */
package com.dz.business.store.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.store.ui.component.BookLabelComp;
import com.dz.foundation.ui.view.flowlayout.FlowLayout;

import java.util.List;

import store.bean.LabelBean;

/** A book's marks (tags) in a row, one BookLabelComp each; a null list shows none. */
public class BookTagLayout extends FlowLayout {

    public BookTagLayout(Context context) {
        this(context, null);
    }

    public BookTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTags(List<String> tags) {
        // Old labels are removed first, so binding again replaces the tags instead of adding to
        // them; a null list therefore leaves the row empty.
        removeAllViews();
        if (tags == null) return;
        for (String tag : tags) {
            LabelBean label = new LabelBean();
            label.text = tag;
            BookLabelComp labelView = new BookLabelComp(getContext());
            labelView.onDataChanged(label);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 6dp gap is converted with the screen density and truncated; for example, density
            // 2.75 gives 16.5, which becomes 16px.
            params.rightMargin = (int) (6 * getResources().getDisplayMetrics().density);
            addView(labelView, params);
        }
    }
}

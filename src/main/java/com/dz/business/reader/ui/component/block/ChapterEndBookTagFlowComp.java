/*
 * Turns a list of tag strings into a flow of ChapterEndBookTagComp labels, and hides itself when
 * there are none. Each data change rebuilds the children of flowLayout from scratch.
 */
package com.dz.business.reader.ui.component.block;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.base.databinding.BbaseTagFlowLayoutCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ChapterEndBookTagFlowComp extends UIConstraintComponent<BbaseTagFlowLayoutCompBinding, List<String>> {
   public ChapterEndBookTagFlowComp(Context context) {
      // Mask 2 makes the marker constructor pass null for attrs.
      this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
   }

   public ChapterEndBookTagFlowComp(Context context, AttributeSet attrs) {
      super(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   @Override
   public void initData() {
   }

   @Override
   public void initListeners() {
   }

   @Override
   public void initObservers() {
   }

   @Override
   public void onDataChanged(List<String> tags) {
      super.onDataChanged(tags);
      boolean isEmpty;
      // A null list and an empty list are both treated as empty, and either one hides the whole
      // component.
      if (tags != null && !tags.isEmpty()) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         // Old labels are cleared first so that rebinding does not stack duplicates. For example,
         // binding ["a","b"] and then ["c"] leaves a single label.
         this.getMViewBinding().flowLayout.removeAllViews();

         for (String tag : tags) {
            ViewGroup flowLayout = this.getMViewBinding().flowLayout;
            Context context = this.getContext();
            // Each tag gets a fresh label with default attrs. Its text and colors are set before
            // it is added to the flow.
            ChapterEndBookTagComp tagComp = new ChapterEndBookTagComp(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
            tagComp.onDataChanged(tag);
            flowLayout.addView(tagComp);
         }

         this.setVisibility(View.VISIBLE);
      } else {
         // Hiding does not clear existing labels, so the previous tags stay attached but
         // invisible.
         this.setVisibility(View.GONE);
      }
   }

   @Override
   public RecyclerCell getRecyclerCell() {
      return RecyclerCellHelper.getCell(this);
   }

   @Override
   public int getRecyclerViewItemPosition() {
      return RecyclerCellHelper.getAdapterPosition(this);
   }

   @Override
   public DzRecyclerView getRecyclerView() {
      return RecyclerCellHelper.getParentRecyclerView(this);
   }

   // Constructor used for Kotlin default arguments.
   public ChapterEndBookTagFlowComp(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask replaces attrs with null.
      this(context, (mask & 2) != 0 ? null : attrs);
   }
}

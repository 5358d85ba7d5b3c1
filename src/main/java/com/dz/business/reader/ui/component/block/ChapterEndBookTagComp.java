/*
 * Shows a single book tag string as a rounded label, sized to wrap its content when placed in a
 * RecyclerView. Colors follow night mode. applyColorStyle runs on each non-null data change and
 * again on every getAnyEvent emission after onLifecycleBound, so labels keep up with theme
 * switches.
 */
package com.dz.business.reader.ui.component.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DimensionUtils;
import app.reader.common.ReaderStyles;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.view.shape.ShapeBuilder;

import com.dz.business.reader.R;
import com.dz.business.reader.ReaderInsideEvents;
import com.dz.business.reader.databinding.ReaderChapterEndBookTagCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzTextView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChapterEndBookTagComp extends UIConstraintComponent<ReaderChapterEndBookTagCompBinding, String> {
   public ChapterEndBookTagComp(Context context) {
      // Mask 6 defaults both attrs (to null) and defStyleAttr (to 0).
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public ChapterEndBookTagComp(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public ChapterEndBookTagComp(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public final void applyColorStyle() {
      if (ReaderStyles.Companion.isNightEnabled()) {
         DzTextView tvContent = this.getMViewBinding().tvContent;
         // Night mode uses a dark fill with gray text. Day mode uses a 30%-white fill with
         // 40%-black text. Both use 4dp corners.
         ShapeBuilder.applyShape(tvContent, this.getColorById(R.color.reader_color_2E2E2E), DimensionUtils.dpToPx(4.0F));
         this.getMViewBinding().tvContent.setTextColor(this.getColorById(R.color.reader_color_8A8A8A));
      } else {
         DzTextView tvContent = this.getMViewBinding().tvContent;
         ShapeBuilder.applyShape(tvContent, this.getColorById(R.color.reader_color_30_ffffff), DimensionUtils.dpToPx(4.0F));
         this.getMViewBinding().tvContent.setTextColor(this.getColorById(R.color.reader_color_40_000000));
      }
   }

   @Override
   public RecyclerView.LayoutParams createLayoutParams(DzRecyclerView recyclerView, View itemView) {
      // -2 is RecyclerView.LayoutParams.WRAP_CONTENT, so the label takes only the width and height
      // its text needs.
      return new RecyclerView.LayoutParams(-2, -2);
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
   public void onDataChanged(String tag) {
      super.onDataChanged(tag);
      // A null tag leaves the previous text and colors untouched.
      if (tag != null) {
         this.getMViewBinding().tvContent.setText(tag);
         // Colors are applied right after the text is set, so a freshly created label is themed
         // even before any event arrives.
         this.applyColorStyle();
      }

   }

   @Override
   public void onLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
      // Every event re-themes the label, whatever value it carries.
      ReaderInsideEvents.Companion.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag, value -> this.applyColorStyle());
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
   public ChapterEndBookTagComp(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask nulls attrs and bit 4 zeroes defStyleAttr before delegating.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }
}

/*
 * Renders a chapter-end block in the reader. bindBlock records the block's height and its
 * ChapterOpenBean tag. setViewData then shows at most one child, trying the score banner, the
 * recommended book and the text link in that order, and picking the first one whose view height
 * fits. When the reader emits a chapter ID that matches the bound chapter, exposure is reported
 * for whichever child is visible. This happens once per data ID, tracked in the static shownKeys
 * set that ShownKeyStore reads and writes. The ReaderBlockComponent theme setters do nothing here.
 */
package com.dz.business.reader.ui.component.block;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import app.device.Logger;
import app.reader.block.ReaderBlockComponent;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.util.ActivityUtil;

import com.dz.business.reader.ReaderInsideEvents;
import com.dz.business.reader.data.ChapterOpenBean;
import com.dz.business.reader.data.RecommendBookInfo;
import com.dz.business.reader.data.ScoreBannerInfo;
import com.dz.business.reader.data.TextActionAct;
import com.dz.business.reader.databinding.ReaderChapterEndCompBinding;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashSet;
import java.util.Set;

import reader.xo.block.Block;
import reader.xo.config.ColorStyle;
import reader.xo.config.LayoutStyle;

public final class ChapterEndComp extends UIConstraintComponent<ReaderChapterEndCompBinding, ChapterOpenBean> implements ReaderBlockComponent {
   /**
    * Shared by every instance. The store has no state of its own and works only on the static
    * shownKeys. Nothing here clears that set, so a key stays recorded for as long as the class is
    * loaded.
    */
   public static final ChapterEndComp.ShownKeyStore shownKeyStore = new ChapterEndComp.ShownKeyStore((DefaultConstructorMarker)null);
   // Keys of chapter ends that were already reported as shown.
   public static final Set<String> shownKeys = new LinkedHashSet<>();
   /**
    * setViewData compares each child's view height against this value. bindBlock sets it before
    * binding data. Until then it is 0, so a direct onDataChanged fits only views whose height is 0
    * or less.
    */
   public float blockHeight;

   public ChapterEndComp(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public ChapterEndComp(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public ChapterEndComp(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Shows the first block that fits into the available height: score banner, recommended book, then text link.
   private final void setViewData(ChapterOpenBean bean) {
      // All three children are hidden first so that a reused view does not keep a block chosen for
      // earlier data.
      this.getMViewBinding().compBook.setVisibility(View.GONE);
      this.getMViewBinding().compScore.setVisibility(View.GONE);
      this.getMViewBinding().compTextLink.setVisibility(View.GONE);
      float height = this.blockHeight;
      if (bean.getScoreBannerInfo() != null) {
         ScoreBannerInfo scoreBannerInfo = bean.getScoreBannerInfo();
         // For example, with a block height of 300, a banner needing 400 and a book needing 250,
         // the banner is skipped and the recommended book is shown.
         if (height >= scoreBannerInfo.getViewHeight()) {
            ScoreBannerInfo scoreInfo = bean.getScoreBannerInfo();
            // The bean's book ID, chapter ID and book name are copied into the chosen child's info
            // before it is shown.
            scoreInfo.setBookId(bean.getBookId());
            scoreInfo.setChapterId(bean.getCurrentChatperId());
            scoreInfo.setBookName(bean.getBookName());
            this.showScoreBanner(scoreInfo);
            return;
         }
      }

      if (bean.getRecommendBookInfo() != null) {
         RecommendBookInfo recommendBookInfo = bean.getRecommendBookInfo();
         if (height >= recommendBookInfo.getViewHeight()) {
            RecommendBookInfo bookInfo = bean.getRecommendBookInfo();
            bookInfo.setCurrentBookId(bean.getBookId());
            bookInfo.setCurrentBookName(bean.getBookName());
            this.showRecommendBook(bookInfo);
            return;
         }
      }

      if (bean.getTextActionAct() != null) {
         TextActionAct textActionAct = bean.getTextActionAct();
         // If none of the three fits, all of them stay GONE and the block is empty.
         if (height >= textActionAct.getViewHeight()) {
            TextActionAct act = bean.getTextActionAct();
            act.setBookId(bean.getBookId());
            act.setBookName(bean.getBookName());
            this.showTextAction(act);
         }
      }

   }

   public final void showRecommendBook(RecommendBookInfo info) {
      this.getMViewBinding().compBook.setVisibility(View.VISIBLE);
      this.getMViewBinding().compBook.onDataChanged(info);
   }

   public final void showScoreBanner(ScoreBannerInfo info) {
      this.getMViewBinding().compScore.setVisibility(View.VISIBLE);
      this.getMViewBinding().compScore.onDataChanged(info);
   }

   public final void showTextAction(TextActionAct act) {
      this.getMViewBinding().compTextLink.setVisibility(View.VISIBLE);
      this.getMViewBinding().compTextLink.onDataChanged(act);
   }

   @Override
   public void bindBlock(String fid, Block block) {
      Object tag = block.getTag();
      // Any tag that is not a ChapterOpenBean is ignored and the view keeps its state. The height
      // is stored before onDataChanged because setViewData reads it.
      if (tag != null && tag instanceof ChapterOpenBean) {
         this.blockHeight = block.getHeight();
         this.onDataChanged((ChapterOpenBean)tag);
         // After each successful bind, the hosting ReaderActivity's reader callback is cleared.
         this.resetReaderCallback();
      }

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
   public void onDataChanged(ChapterOpenBean bean) {
      super.onDataChanged(bean);
      // A null bean leaves the currently shown child as it is.
      if (bean != null) {
         this.setViewData(bean);
      }

   }

   @Override
   public void onLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
      ReaderInsideEvents.Companion.get().getStringEvent().observe(lifecycleOwner, lifecycleTag, chapterId -> {
         ChapterOpenBean data = this.getMData();
         // TextUtils.equals treats two nulls as equal, so an unbound view matches a null chapter
         // ID.
         if (TextUtils.equals(data == null ? null : data.getCurrentChatperId(), chapterId)) {
            ChapterOpenBean currentData = this.getMData();
            // A missing bean or data ID produces the key "null", so every such bean shares one
            // exposure slot.
            String key = String.valueOf(currentData != null ? currentData.getDataId() : null);
            ShownKeyStore store = shownKeyStore;
            // Checking before adding makes exposure fire only once per key. Repeated events for
            // the same chapter, including from other instances, are skipped.
            if (!store.hasKey(key)) {
               store.addKey(key);
               this.releaseComps();
               Logger.Companion.debug("ChapterEndComp", "onChapterEndShow key=" + key);
            }
         }
      });
   }

   public final void releaseComps() {
      // 0 is View.VISIBLE. Because setViewData shows at most one child, at most one exposure
      // method runs here.
      if (this.getMViewBinding().compBook.getVisibility() == 0) {
         this.getMViewBinding().compBook.trackExposure();
      }

      if (this.getMViewBinding().compTextLink.getVisibility() == 0) {
         this.getMViewBinding().compTextLink.onShow();
      }

      if (this.getMViewBinding().compScore.getVisibility() == 0) {
         this.getMViewBinding().compScore.onExposure();
      }

   }

   public final void resetReaderCallback() {
      // When the view is hosted by anything other than a ReaderActivity, this does nothing.
      Activity activity = ActivityUtil.getActivity(this);
      if (activity instanceof ReaderActivity) {
         ((ReaderActivity)activity).clearReaderCallback();
      }

   }

   @Override
   public RecyclerCell getRecyclerCell() {
      return RecyclerCellHelper.getCell(this);
   }

   @Override
   public DzRecyclerView getRecyclerView() {
      return RecyclerCellHelper.getParentRecyclerView(this);
   }

   @Override
   public int getRecyclerViewItemPosition() {
      return RecyclerCellHelper.getAdapterPosition(this);
   }

   /**
    * Color, font size and layout changes from the reader are accepted but not applied to this
    * block.
    */
   @Override
   public void setColorStyle(ColorStyle colorStyle) {
   }

   @Override
   public void setFontSize(int fontSize) {
   }

   @Override
   public void setLayoutStyle(LayoutStyle layoutStyle) {
   }

   // Constructor used for Kotlin default arguments.
   public ChapterEndComp(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask nulls attrs and bit 4 zeroes defStyleAttr before delegating.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * A stateless accessor over the outer static shownKeys. Each add and lookup also writes a debug
    * log line.
    */
   public static final class ShownKeyStore {
      public ShownKeyStore() {
      }

      public final void addKey(String key) {
         Logger.Companion.debug("ChapterEndComp", "addKey key=" + key);
         // Because shownKeys is a LinkedHashSet, adding a duplicate has no effect and keys keep
         // their insertion order.
         ChapterEndComp.shownKeys.add(key);
      }

      public final boolean hasKey(String key) {
         Logger.Companion.debug("ChapterEndComp", "hasMarketingShow key=" + key);
         return ChapterEndComp.shownKeys.contains(key);
      }

      public ShownKeyStore(DefaultConstructorMarker marker) {
         this();
      }
   }
}

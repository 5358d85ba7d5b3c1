/*
 * Shows an ad page inside the reader. When data arrives, it applies the theme first, then asks the
 * shared FeedAdLoader to fill flAdContent. Loader callbacks then decide whether the ad container
 * or the default image is visible. The theme covers the background shape, the notice text color
 * and the default image, and depends on night mode and the color style index. It is applied again
 * on every event from getAnyEvent once onLifecycleBound has registered the observer. A successful
 * render shows the ad, while a render failure, a close or an invalid ad list shows the default
 * image instead.
 */
package com.dz.business.reader.ui.component.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.lifecycle.LifecycleOwner;

import app.ad.state.loader.FeedAdLoader;
import app.ad.state.loader.callback.FeedAdCallback;
import app.device.DimensionUtils;
import app.device.ScreenUtils;
import app.reader.common.ReaderAdInsertPolicy;
import app.reader.common.ReaderStyles;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.view.shape.ShapeBuilder;

import com.dz.business.base.ad.component.AdBaseComp;
import com.dz.business.reader.R;
import com.dz.business.reader.ReaderInsideEvents;
import com.dz.business.reader.data.BookAdConfigInfo;
import com.dz.business.reader.databinding.ReaderBookAdPageCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzFrameLayout;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import reader.xo.config.ColorStyle;

public final class AdReaderPageComp extends UIConstraintComponent<ReaderBookAdPageCompBinding, BookAdConfigInfo> {
   public AdReaderPageComp(Context context) {
      // Mask 6 sets bits 2 and 4, so the marker constructor replaces attrs with null and
      // defStyleAttr with 0.
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public AdReaderPageComp(Context context, AttributeSet attrs) {
      // Mask 4 keeps the given attrs but forces defStyleAttr to 0.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public AdReaderPageComp(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Bottom image that matches the current color style.
   private final int getImgRes() {
      int styleIndex = ReaderStyles.Companion.getColorStyleIndex();
      int res;
      // Index 1 maps to page_2, 2 to page_3 and 3 to page_4. Index 0 and any index outside 0..3
      // both fall back to page_1.
      if (styleIndex != 0) {
         if (styleIndex != 1) {
            if (styleIndex != 2) {
               if (styleIndex != 3) {
                  res = R.drawable.reader_ic_ad_bottom_page_1;
               } else {
                  res = R.drawable.reader_ic_ad_bottom_page_4;
               }
            } else {
               res = R.drawable.reader_ic_ad_bottom_page_3;
            }
         } else {
            res = R.drawable.reader_ic_ad_bottom_page_2;
         }
      } else {
         res = R.drawable.reader_ic_ad_bottom_page_1;
      }

      return res;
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
   public void onLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
      // The observer is tied to lifecycleOwner and ignores the event value. Any event re-themes
      // the page, so an open ad page follows style changes without being rebound.
      ReaderInsideEvents.Companion.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag, value -> this.applyTheme());
   }

   @Override
   public void onDataChanged(BookAdConfigInfo info) {
      super.onDataChanged(info);
      // Theming runs before the null check, so even a null info refreshes the colors.
      this.applyTheme();
      if (info != null) {
         if (info.isValidAdList()) {
            FeedAdLoader loader = FeedAdLoader.Companion.getInstance();
            // With no loader instance, nothing is requested and both views keep their current
            // visibility.
            if (loader != null) {
               DzFrameLayout flAdContent = this.getMViewBinding().flAdContent;
               ScreenUtils.Companion screen = ScreenUtils.Companion;
               // Width and maxWidth both equal the screen width minus a 24dp margin. For example,
               // a 1080px screen at density 3 gives 1080 - 72 = 1008px. The height may range from
               // 192dp up to a 336dp maximum.
               int width = screen.getScreenWidth() - DimensionUtils.dpToPxInt(24);
               int height = DimensionUtils.dpToPxInt(192);
               int maxWidth = screen.getScreenWidth() - DimensionUtils.dpToPxInt(24);
               int maxHeight = DimensionUtils.dpToPxInt(336);
               ReaderAdInsertPolicy.Companion policy = ReaderAdInsertPolicy.Companion;
               String chapterId = policy.getInstance().getPendingChapterId();
               String direction;
               // Boolean.TRUE.equals treats a null adVisible as false, so an unknown state
               // produces " back".
               if (Boolean.TRUE.equals(policy.getInstance().getAdVisible())) {
                  direction = " forth";
               } else {
                  direction = " back";
               }

               loader.loadFeedAd(flAdContent, info.getAdConfigLists(width, height, maxWidth, maxHeight, chapterId, direction, true), new FeedAdCallback() {
                  @Override
                  public void onClick() {
                  }

                  @Override
                  public void onClose() {
                     // Closing the ad swaps it for the default image.
                     AdReaderPageComp.this.updateAdVisibility(false, true);
                  }

                  @Override
                  public void onLoaded() {
                  }

                  @Override
                  public void onRenderFail() {
                     // A failed render gets the same fallback as a close.
                     AdReaderPageComp.this.updateAdVisibility(false, true);
                  }

                  @Override
                  public void onRenderSuccess() {
                     // Only a successful render makes the ad container visible and hides the
                     // default image.
                     AdReaderPageComp.this.updateAdVisibility(true, false);
                  }

                  @Override
                  public void onShow() {
                  }
               });
            }
         } else {
            // An invalid ad list goes straight to the default image without contacting the loader.
            this.updateAdVisibility(false, true);
         }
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

   public final void applyTheme() {
      // Only the first child of flAdContent is inspected. If it is an AdBaseComp, it receives the
      // current night-mode flag.
      if (this.getMViewBinding().flAdContent.getChildCount() > 0) {
         DzFrameLayout flAdContent = this.getMViewBinding().flAdContent;
         View child = ViewGroupKt.get(flAdContent, 0);
         if (child instanceof AdBaseComp) {
            ((AdBaseComp)child).onAdVisibilityChanged(ReaderStyles.Companion.isNightEnabled());
         }
      }

      ReaderStyles.Companion styles = ReaderStyles.Companion;
      if (styles.isNightEnabled()) {
         this.getMViewBinding().tvNoticeClick.setTextColor(this.getColorById(R.color.reader_config_color_style_text_night));
         DzFrameLayout flAdContent = this.getMViewBinding().flAdContent;
         // In night mode the container gets a 10%-white fill. In day mode it gets a 30%-white
         // fill. Both use 8dp corners.
         ShapeBuilder.applyShape(flAdContent, this.getColorById(R.color.reader_color_10_ffffff), DimensionUtils.dpToPx(8.0F));
         this.getMViewBinding().imgDefault.setImageResource(R.drawable.reader_ic_ad_page_night);
      } else {
         DzFrameLayout flAdContent = this.getMViewBinding().flAdContent;
         ShapeBuilder.applyShape(flAdContent, this.getColorById(R.color.reader_color_30_ffffff), DimensionUtils.dpToPx(8.0F));
         ColorStyle colorStyle = styles.getCurrentColorStyle();
         // If there is no current color style, the notice text keeps its previous color.
         if (colorStyle != null) {
            this.getMViewBinding().tvNoticeClick.setTextColor(colorStyle.getTextColor());
         }

         this.getMViewBinding().imgDefault.setImageResource(this.getImgRes());
      }
   }

   // Shows or hides the ad container and the default image.
   public final void updateAdVisibility(boolean showAd, boolean showDefault) {
      // 0 is View.VISIBLE and 8 is View.GONE. The two flags are independent, but every caller
      // shown passes opposite values, so exactly one of the two views is shown.
      this.getMViewBinding().flAdContent.setVisibility(showAd ? 0 : 8);
      this.getMViewBinding().imgDefault.setVisibility(!showDefault ? 8 : 0);
   }

   // Constructor used for Kotlin default arguments.
   public AdReaderPageComp(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of mask defaults attrs to null and bit 4 defaults defStyleAttr to 0, after which
      // this delegates to the three-argument constructor.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }
}

/*
 * Builds the view for one feed ad. The scene type in the load parameters chooses between the
 * reader-bottom and regular component families. Within the family, the material's template style
 * chooses a big-image, video or three-image layout. The chosen component is optionally wrapped in
 * a container that the material creates, then told its visibility and bound to the material before
 * it is returned.
 */
package app.ad.impl.feed.factory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdMaterial;
import app.device.Logger;
import com.dz.platform.ad.base.api.AdLoadParam;
import com.dz.platform.ad.base.ui.component.BaseAdComp;
import com.dz.platform.ad.core.ui.component.AdBottomFeedBigImaStyleComp;
import com.dz.platform.ad.core.ui.component.AdBottomFeedThreeImaStyleComp;
import com.dz.platform.ad.core.ui.component.AdBottomFeedVideoStyleComp;
import com.dz.platform.ad.core.ui.component.AdFeedBigImaStyleComp;
import com.dz.platform.ad.core.ui.component.AdFeedThreeImaStyleComp;
import com.dz.platform.ad.core.ui.component.AdFeedVideoStyleComp;

import kotlin.jvm.internal.Intrinsics;

public final class FeedAdViewFactory {
   public static final FeedAdViewFactory INSTANCE = new FeedAdViewFactory();

   public final View createView(Activity activity, FeedAd feedAd, boolean visible) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(feedAd, "feedAd");
      AdLoadParam loadParam = feedAd.getLoadParam();
      FeedAdMaterial material = feedAd.getMaterial();
      StringBuilder message = (new StringBuilder()).append("adMaterial ");
      String materialName;
      // A null material is allowed throughout: it logs as "null", falls back to the big-image
      // layout and gets no container.
      if(material == null) {
         materialName = null;
      } else {
         materialName = material.getMaterialName();
      }

      Logger.instance.info("king_ad-FeedAdNativeViewFactory", message.append(materialName).toString());
      String templateStyle;
      BaseAdComp comp;
      // Only the exact scene string "reader_bottom" picks the bottom family; a null loadParam or
      // any other scene type picks the regular one.
      if(Intrinsics.areEqual(loadParam == null?null:loadParam.getSceneType(), "reader_bottom")) {
         if(material == null) {
            templateStyle = null;
         } else {
            templateStyle = material.getTemplateStyle();
         }

         if(templateStyle != null) {
            // -1 marks no match. The switch on hashCode narrows the candidates and each equals
            // check confirms the exact string, so an unknown style keeps -1 and reaches the
            // default case.
            byte styleIndex = -1;
            switch(templateStyle.hashCode()) {
            case -1641997743:
               if(templateStyle.equals("ad_style_video")) {
                  styleIndex = 1;
               }
               break;
            case 1816565880:
               if(templateStyle.equals("ad_style_three_img")) {
                  styleIndex = 2;
               }
               break;
            case 2020519002:
               if(templateStyle.equals("ad_style_big_img")) {
                  styleIndex = 0;
               }
            }

            // Index 0 is big image, 1 is video and 2 is three images. For example,
            // "ad_style_video" sets index 1 and builds AdBottomFeedVideoStyleComp. An unknown
            // style falls back to big image, and so does a null style below.
            switch(styleIndex) {
            case 0:
               comp = new AdBottomFeedBigImaStyleComp(activity, null, 0);
               break;
            case 1:
               comp = new AdBottomFeedVideoStyleComp(activity, null, 0);
               break;
            case 2:
               comp = new AdBottomFeedThreeImaStyleComp(activity, null, 0);
               break;
            default:
               comp = new AdBottomFeedBigImaStyleComp(activity, null, 0);
            }
         } else {
            comp = new AdBottomFeedBigImaStyleComp(activity, null, 0);
         }
      } else {
         if(material == null) {
            templateStyle = null;
         } else {
            templateStyle = material.getTemplateStyle();
         }

         // Same style mapping as the reader-bottom branch, using the regular feed components.
         if(templateStyle != null) {
            byte styleIndex = -1;
            switch(templateStyle.hashCode()) {
            case -1641997743:
               if(templateStyle.equals("ad_style_video")) {
                  styleIndex = 1;
               }
               break;
            case 1816565880:
               if(templateStyle.equals("ad_style_three_img")) {
                  styleIndex = 2;
               }
               break;
            case 2020519002:
               if(templateStyle.equals("ad_style_big_img")) {
                  styleIndex = 0;
               }
            }

            switch(styleIndex) {
            case 0:
               comp = new AdFeedBigImaStyleComp(activity, null, 0);
               break;
            case 1:
               comp = new AdFeedVideoStyleComp(activity, null, 0);
               break;
            case 2:
               comp = new AdFeedThreeImaStyleComp(activity, null, 0);
               break;
            default:
               comp = new AdFeedBigImaStyleComp(activity, null, 0);
            }
         } else {
            comp = new AdFeedBigImaStyleComp(activity, null, 0);
         }
      }

      ViewGroup container;
      if(material != null) {
         container = material.createContainer(activity);
      } else {
         container = null;
      }

      // With a container, the component is added as its child and the container is returned, so
      // the caller gets the container rather than the component.
      if(container != null) {
         container.addView(comp);
         // Both paths apply visibility first and then bind, in the same order.
         comp.onVisibilityChanged(visible);
         comp.bindAd(material);
         return container;
      }

      // Without a container, either because material is null or because createContainer returned
      // null, the bare component is returned. bindAd receives null when material is null.
      comp.onVisibilityChanged(visible);
      comp.bindAd(material);
      return comp;
   }
}

/*
 * Wraps one platform's ad creative. Getters expose its text, images, type and style,
 * createContainer and bindView attach it to views, and pause, resume and destroy follow the host
 * lifecycle. A nested listener reports app-download progress and state, and a static helper
 * formats the material for logs.
 */
package app.ad.api.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface FeedAdMaterial {
   boolean isValid();

   void bindView(ViewGroup parent, Context context, View view);

   ViewGroup createContainer(Context context);

   String getMaterialName();

   View getAdView();

   Integer getAdType();

   String getTitle();

   String getDesc();

   String getIconUrl();

   List<String> getImageUrls();

   String getAppName();

   String getTemplateStyle();

   String getId();

   String getAdPlatform();

   void registerInteraction();

   void onPause();

   void resume();

   void destroy();

   void setListener(FeedAdMaterial.FeedAdMaterialListener listener);

   interface FeedAdMaterialListener {
      void onIdle();

      void onDownloadPaused();

      void onDownloadFinished();

      void onInstalled();

      void onProgressUpdate(int progress);

      void onDownloadFailed();
   }

   public static final class FeedAdMaterialDefaults {
      /**
       * Throws through checkNotNullParameter on a null material. Otherwise it concatenates each
       * getter's result, so null values appear as "null" and the image list prints through its
       * toString.
       */
      public static String describe(FeedAdMaterial material) {
         Intrinsics.checkNotNullParameter(material, "this");
         return "TemplateStyle " + material.getTemplateStyle() + " getAdPlatform:" + material.getAdPlatform() + "type:" + material.getAdType() + " title:" + material.getTitle() + " desc:" + material.getDesc() + " imgUlrs:" + material.getImageUrls() + " iconUrl:" + material.getIconUrl();
      }
   }
}

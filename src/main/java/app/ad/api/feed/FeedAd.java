/*
 * Holds one loaded feed ad in four mutable public fields: load parameters, rendered view, platform
 * material and event callback. Each field has a plain getter and setter, and toString prints the
 * fields for logs. The class is abstract, so only subclasses are instantiated.
 */
package app.ad.api.feed;

import android.view.View;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeedAd {
   public FeedAdLoadParam loadParam;
   public View view;
   public FeedAdMaterial material;
   public FeedAdCallback listener;

   public FeedAdLoadParam getLoadParam() {
      return this.loadParam;
   }

   public View getView() {
      return this.view;
   }

   public FeedAdCallback getListener() {
      return this.listener;
   }

   public FeedAdMaterial getMaterial() {
      return this.material;
   }

   public void setLoadParam(FeedAdLoadParam loadParam) {
      this.loadParam = loadParam;
   }

   public void setView(View view) {
      this.view = view;
   }

   public void setListener(FeedAdCallback listener) {
      this.listener = listener;
   }

   public void setMaterial(FeedAdMaterial material) {
      this.material = material;
   }

   /**
    * Requires material to be set, because Intrinsics.checkNotNull throws when it is null. A null
    * listener or loadParam just prints as "null".
    */
   @Override
   public String toString() {
      String listenerText = String.valueOf(this.listener);
      String loadParamText = String.valueOf(this.loadParam);
      FeedAdMaterial material = this.material;
      Intrinsics.checkNotNull(material);
      return "FeedAd{mFeedAdListener=" + listenerText + ", loadAdParam=" + loadParamText + ", feedAdMaterial=" + material.getMaterialName() + "}";
   }
}

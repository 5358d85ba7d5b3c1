/*
 * Keeps one shared manager that picks a per-platform feed loader from the ad id's platform string
 * and starts the load. When no loader can be picked, the caller's callback gets a failure at once,
 * on the calling thread. getLoader does not use this routing; it returns the FeedAdLoadManagerImpl
 * instance instead.
 */
package app.ad.impl.feed.factory;

import android.content.Context;

import app.ad.api.ApiFactory;
import app.ad.api.feed.FeedAdCallback;
import app.ad.api.feed.FeedAdLoader;
import app.ad.api.feed.FeedAdPlatformLoader;
import app.ad.api.feed.platform.FenvezoFeedAdLoader;
import app.ad.api.feed.platform.AggregateFeedAdLoader;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;
import com.dz.platform.ad.base.data.AdIdItem;
import com.dz.platform.ad.core.manager.feed.FeedAdLoadManagerImpl;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedAdLoaderManager {
   public static final FeedAdLoaderManager.Companion companion = new FeedAdLoaderManager.Companion((DefaultConstructorMarker)null);

   public final FeedAdLoader getLoader() {
      return FeedAdLoadManagerImpl.Companion.getInstance();
   }

   /**
    * A null item or a null platform gives null. "type_dzjh" maps to the aggregate loader; every
    * other platform, including "type_fenvezo", maps to the fenvezo loader.
    */
   public final FeedAdPlatformLoader createLoader(AdIdItem adIdItem) {
      if(adIdItem != null) {
         String adPlatform = adIdItem.getAdPlatform();
         if(adPlatform != null) {
            // Each branch asks ApiFactory for the implementation of the named interface. For
            // example, a platform of "type_dzjh" yields the AggregateFeedAdLoader implementation.
            return Intrinsics.areEqual(adPlatform, "type_dzjh") ? ApiFactory.INSTANCE.getApiImplClass(AggregateFeedAdLoader.class)
                    : Intrinsics.areEqual(adPlatform, "type_fenvezo") ? ApiFactory.INSTANCE.getApiImplClass(FenvezoFeedAdLoader.class)
                    : ApiFactory.INSTANCE.getApiImplClass(FenvezoFeedAdLoader.class);
         }
      }

      return null;
   }

   public final void loadAd(Context context, FeedAdLoadParam loadParam, FeedAdCallback adListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(loadParam, "loadParam");
      Intrinsics.checkNotNullParameter(adListener, "adListener");
      // A null ad id item, a null platform and a null result from ApiFactory all lead to the else
      // branch.
      FeedAdPlatformLoader loader = this.createLoader(loadParam.getAdIdItem());
      if(loader != null) {
         loader.loadAd(context, loadParam, adListener);
      } else {
         // Reports failure with code "0000" and a fixed message; this path calls no other callback
         // method first.
         adListener.onAdLoadFailed(loadParam, "0000", "未找到可用的adLoader");
      }

   }

   public static final class Companion {
      public Companion() {
      }

      public final FeedAdLoaderManager getInstance() {
         return FeedAdLoaderManager.Holder.INSTANCE.getLoaderManager();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Holder's static fields are set when Holder is first initialized, so the manager is built
    * once, on first access, and shared by every caller.
    */
   public static final class Holder {
      public static final FeedAdLoaderManager.Holder INSTANCE = new FeedAdLoaderManager.Holder();
      public static final FeedAdLoaderManager loaderManager = new FeedAdLoaderManager();

      public final FeedAdLoaderManager getLoaderManager() {
         return loaderManager;
      }
   }
}

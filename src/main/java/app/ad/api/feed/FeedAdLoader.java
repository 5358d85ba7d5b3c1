/*
 * Public feed-ad loading contract: a one-off load that reports to a callback, registration of
 * further callbacks, and preloading without a callback.
 */
package app.ad.api.feed;

import android.content.Context;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;


public interface FeedAdLoader {
   void load(Context context, boolean flag, FeedAdLoadParam loadParam, FeedAdCallback callback);

   void addListener(FeedAdCallback callback);

   void preloadAd(Context context, FeedAdLoadParam loadParam);
}

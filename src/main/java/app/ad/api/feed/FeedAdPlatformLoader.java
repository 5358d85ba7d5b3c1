/*
 * Per-platform loader that reports the results or failure of one load to the given callback.
 */
package app.ad.api.feed;

import android.content.Context;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;


public interface FeedAdPlatformLoader {
   void loadAd(Context context, FeedAdLoadParam loadParam, FeedAdCallback callback);
}

/*
 * Extends the per-ad lifecycle listener with the load phase: start, a batch of loaded ads, or
 * failure with a code and message.
 */
package app.ad.api.feed;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;


import java.util.List;

public interface FeedAdCallback extends FeedAdListener {
   void onAdLoaded(List<? extends FeedAd> feedAds);

   void onAdLoadStart(FeedAdLoadParam loadParam);

   void onAdLoadFailed(FeedAdLoadParam loadParam, String errorCode, String errorMessage);
}

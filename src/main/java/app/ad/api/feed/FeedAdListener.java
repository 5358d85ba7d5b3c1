/*
 * Receives lifecycle events for a single FeedAd, from preparation and exposure through clicks,
 * pause and resume to destruction and app-download start.
 */
package app.ad.api.feed;


public interface FeedAdListener {
   void onAdPrepared(FeedAd feedAd);

   void onAdExposed(FeedAd feedAd);

   void onAdClicked(FeedAd feedAd);

   void onAdClosed(FeedAd feedAd);

   void onAdResumed(FeedAd feedAd);

   void onAdPaused(FeedAd feedAd);

   void onAdDestroyed(FeedAd feedAd);

   void onAdDownloadStarted(FeedAd feedAd);
}

/*
 * Declares a single no-argument callback, onFeedAdReady, for listeners.
 */
package app.ad.feed.listener;


public interface FeedAdLoadListener {
    void onFeedAdReady();
}

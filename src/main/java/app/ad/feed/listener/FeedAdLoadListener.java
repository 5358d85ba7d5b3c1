package app.ad.feed.listener;

import kotlin.Metadata;

/**
 * Signals readiness only; the callback carries no ad or load data.
 */
@Metadata
public interface FeedAdLoadListener {
    void onFeedAdReady();
}

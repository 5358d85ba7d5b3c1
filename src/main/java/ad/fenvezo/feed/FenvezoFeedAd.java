package ad.fenvezo.feed;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import app.ad.api.feed.FeedAd;

/**
 * Feed ad for one FenveZo response. bindResponse stores nothing, so response data is reached through
 * the material.
 */
public final class FenvezoFeedAd extends FeedAd {
    public final void bindResponse(NativeAdsResponse nativeAdsResponse) {
        // Intentionally empty.
    }
}

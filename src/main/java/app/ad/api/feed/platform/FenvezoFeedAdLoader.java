package app.ad.api.feed.platform;

import app.ad.api.feed.FeedAdPlatformLoader;

import kotlin.Metadata;

@Metadata
public interface FenvezoFeedAdLoader extends FeedAdPlatformLoader {
}

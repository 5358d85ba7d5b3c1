/*
 * Marker type that FeedAdLoaderManager uses to look up the loader for the "type_dzjh" platform.
 */
package app.ad.api.feed.platform;

import app.ad.api.feed.FeedAdPlatformLoader;


public interface AggregateFeedAdLoader extends FeedAdPlatformLoader {
}

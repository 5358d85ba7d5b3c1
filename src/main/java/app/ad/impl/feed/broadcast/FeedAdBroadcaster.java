/*
 * One FeedAdCallback that also owns a list of callbacks, so it can stand in for all of them.
 */
package app.ad.impl.feed.broadcast;

import app.ad.api.feed.FeedAdCallback;
import app.ad.impl.feed.ListenerHolder;


public interface FeedAdBroadcaster extends FeedAdCallback, ListenerHolder<FeedAdCallback> {
}

package app.ad.api.feed;

import android.content.Context;

import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;

import kotlin.Metadata;

@Metadata
public interface FeedAdPlatformLoader {
   void loadAd(Context context, FeedAdLoadParam loadParam, FeedAdCallback callback);
}

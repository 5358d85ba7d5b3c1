/*
 * Receives the FenveZo SDK's native-ad load result for one request and turns it into a single
 * callback outcome. onAdReady keeps only usable responses, asks the loader to build a feed ad for
 * each, and delivers the batch through onAdLoaded. An empty result, a batch that filtering
 * empties, and an SDK failure all go to onAdLoadFailed with this request's load parameters. When
 * the callback is null, results are dropped without notice.
 */
package ad.fenvezo.feed;

import com.fenvezo.polyunion.listener.NativeAdsListener;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;

import app.device.Logger;
import app.ad.api.feed.FeedAdCallback;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdLoadListener implements NativeAdsListener {
    public final FeedAdCallback callback;
    public final FeedAdLoadParam param;
    public final FenvezoFeedAdLoader loader;

    public FeedAdLoadListener(FeedAdCallback feedAdCallback, FeedAdLoadParam feedAdLoadParam, FenvezoFeedAdLoader fenvezoFeedAdLoader) {
        this.callback = feedAdCallback;
        this.param = feedAdLoadParam;
        this.loader = fenvezoFeedAdLoader;
    }

    @Override // com.fenvezo.polyunion.listener.NativeAdsListener
    public void onAdFailed(String str) {
        Logger.instance.debug("king_ad-FenveZoFeedAdLoaderImpl", "onAdFailed " + str);
        FeedAdCallback feedAdCallback = this.callback;
        if (feedAdCallback == null) {
            return;
        }
        // The SDK supplies only a message, so the error code is passed as an empty string.
        feedAdCallback.onAdLoadFailed(this.param, "", str);
    }

    @Override // com.fenvezo.polyunion.listener.NativeAdsListener
    public void onAdReady(List<NativeAdsResponse> list) {
        // Example: of three responses, one has a blank title and one has neither image URLs nor a
        // video view, so one feed ad is built. Feed ads are built even when the callback is null.
        if (list != null && !list.isEmpty()) {
            Iterable<NativeAdsResponse> iterable = list;
            ArrayList arrayList = new ArrayList();
            for (NativeAdsResponse nativeAdsResponse : iterable) {
                String title = nativeAdsResponse.getTitle();
                // Keep only ads with a title and either images or a video.
                if (title != null && !StringsKt.isBlank(title)) {
                    List<String> imageUrls = nativeAdsResponse.getImageUrls();
                    if ((imageUrls != null && !imageUrls.isEmpty()) || nativeAdsResponse.getVideoView() != null) {
                        arrayList.add(FenvezoFeedAdLoader.access$createFeedAd(this.loader, nativeAdsResponse, this.param, this.callback));
                    }
                }
            }
            Logger.instance.debug("king_ad-FenveZoFeedAdLoaderImpl", "onAdReady 广告请求结果size " + arrayList.size());
            // When filtering removes every response, this reports the same -10008 failure as a
            // null or empty list, so callers see a single empty-result path.
            if (arrayList.size() > 0) {
                FeedAdCallback feedAdCallback = this.callback;
                if (feedAdCallback == null) {
                    return;
                }
                feedAdCallback.onAdLoaded(arrayList);
                return;
            }
            FeedAdCallback feedAdCallback2 = this.callback;
            if (feedAdCallback2 == null) {
                return;
            }
            feedAdCallback2.onAdLoadFailed(this.param, "-10008", "广告请求结果为空");
            return;
        }
        Logger.instance.debug("king_ad-FenveZoFeedAdLoaderImpl", "onAdReady 广告请求结果为空");
        FeedAdCallback feedAdCallback3 = this.callback;
        if (feedAdCallback3 == null) {
            return;
        }
        feedAdCallback3.onAdLoadFailed(this.param, "-10008", "广告请求结果为空");
    }
}

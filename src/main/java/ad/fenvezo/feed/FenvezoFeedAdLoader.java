/*
 * Turns a feed load request into a FenveZo SDK request and wraps each returned response as a feed
 * ad. loadAd maps the load parameters into an AdRequestConfig, signals the start, and gives the
 * SDK a FeedAdLoadListener. That listener calls back through access$createFeedAd for each usable
 * response. buildFeedAd ties one response, its material wrapper, its action handler and the
 * caller's callback together.
 */
package ad.fenvezo.feed;

import android.content.Context;

import com.fenvezo.polyunion.view.AdRequestConfig;
import com.fenvezo.polyunion.view.NativeAd;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;
import com.dz.platform.ad.base.data.AdIdItem;

import app.device.Logger;
import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdCallback;
import app.ad.api.feed.FeedAdMaterial;

public final class FenvezoFeedAdLoader implements app.ad.api.feed.platform.FenvezoFeedAdLoader {
    /**
     * Static bridge that lets FeedAdLoadListener reach buildFeedAd.
     */
    public static final FeedAd access$createFeedAd(FenvezoFeedAdLoader fenvezoFeedAdLoader, NativeAdsResponse nativeAdsResponse, FeedAdLoadParam feedAdLoadParam, FeedAdCallback feedAdCallback) {
        return fenvezoFeedAdLoader.buildFeedAd(nativeAdsResponse, feedAdLoadParam, feedAdCallback);
    }

    public final FeedAdMaterial buildAdWrapper(NativeAdsResponse nativeAdsResponse, FeedAd feedAd, FeedAdCallback feedAdCallback) {
        FenvezoNativeAdWrapper fenvezoNativeAdWrapper = new FenvezoNativeAdWrapper();
        fenvezoNativeAdWrapper.setNativeAd(nativeAdsResponse);
        fenvezoNativeAdWrapper.setFeedAd(feedAd);
        fenvezoNativeAdWrapper.setCallback(feedAdCallback);
        return fenvezoNativeAdWrapper;
    }

    /**
     * The feed ad is created first so that the material wrapper and the action handler can both
     * refer back to it when they report download and action events.
     */
    public final FeedAd buildFeedAd(NativeAdsResponse nativeAdsResponse, FeedAdLoadParam feedAdLoadParam, FeedAdCallback feedAdCallback) {
        FenvezoFeedAd fenvezoFeedAd = new FenvezoFeedAd();
        fenvezoFeedAd.bindResponse(nativeAdsResponse);
        fenvezoFeedAd.setLoadParam(feedAdLoadParam);
        fenvezoFeedAd.setMaterial(buildAdWrapper(nativeAdsResponse, fenvezoFeedAd, feedAdCallback));
        NativeAdActionHandler nativeAdActionHandler = new NativeAdActionHandler();
        nativeAdActionHandler.bind(fenvezoFeedAd, feedAdCallback);
        nativeAdsResponse.setNativeActionListener(nativeAdActionHandler);
        fenvezoFeedAd.setListener(feedAdCallback);
        return fenvezoFeedAd;
    }

    @Override // app.ad.api.feed.platform.FenvezoFeedAdLoader
    public void loadAd(Context context, FeedAdLoadParam feedAdLoadParam, FeedAdCallback feedAdCallback) {
        // A null parameter ends the call with no callback at all: neither onAdLoadStart nor a
        // failure is fired.
        if (feedAdLoadParam == null) {
            return;
        }
        AdIdItem adIdItem = feedAdLoadParam.getAdIdItem();
        // Image sizes go to the dp fields and template sizes to the px fields. A null AdIdItem
        // leaves the slot id null.
        AdRequestConfig build = new AdRequestConfig.Builder().slotId(adIdItem == null ? null : adIdItem.getId()).widthDp(feedAdLoadParam.getImageW()).heightDp(feedAdLoadParam.getImageH()).widthPX(feedAdLoadParam.getTemplateW()).heightPX(feedAdLoadParam.getTemplateH()).requestCount(feedAdLoadParam.getAdCount()).isVideoVoiceOn(false).showDownloadConfirmDialog(false).isCache(true).videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS).isAdNeedRemoveDuplicates(true).build();
        Logger.instance.debug("king_ad-FenveZoFeedAdLoaderImpl", "onAdLoadStart imageW " + feedAdLoadParam.getImageW() + " templateW " + feedAdLoadParam.getTemplateW());
        // onAdLoadStart fires before the SDK request object is created, so it precedes any result
        // delivered to FeedAdLoadListener.
        if (feedAdCallback != null) {
            feedAdCallback.onAdLoadStart(feedAdLoadParam);
        }
        new NativeAd(context, build).setListener(new FeedAdLoadListener(feedAdCallback, feedAdLoadParam, this));
    }
}

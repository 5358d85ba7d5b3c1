/*
 * Turns each list of AdLoadParamInfo into platform FeedAdLoadParam objects and hands them, with
 * the container and callback, to the shared FeedAdManager instance. The three entry points build
 * their parameters the same way and differ only in which manager method receives them:
 * attachFeedAdWhenLaidOut, replaceFeedAdInContainer or addFeedAdToContainer. release forwards to
 * the manager's initAdSdk. No state is kept here, so every call goes through
 * FeedAdManager.factory.getInstance().
 */
package app.ad.feed;

import android.view.ViewGroup;

import com.dz.business.base.ad.data.AdLoadParamInfo;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;
import com.dz.platform.ad.base.data.AdIdItem;

import app.ad.feed2.FeedAdManager;
import app.ad.state.loader.FeedAdLoader;
import app.ad.state.loader.callback.FeedAdCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdProvider implements FeedAdLoader {
    @Override
    public void loadFeedAd(ViewGroup container, List<AdLoadParamInfo> adParam, FeedAdCallback feedAdCallback) {
        // Throws before any work if container or adParam is null; feedAdCallback is not checked
        // and is passed on as given, null included.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        // An empty list returns at once: no manager call is made and the callback never hears of
        // this request.
        if (!adParam.isEmpty()) {
            List<FeedAdLoadParam> params = new ArrayList<>();
            // One FeedAdLoadParam is built per input item, in input order, so a list of three
            // infos yields three params.
            for (AdLoadParamInfo adLoadParamInfo : adParam) {
                FeedAdLoadParam feedAdLoadParam = new FeedAdLoadParam();
                feedAdLoadParam.setAdCount(adLoadParamInfo.getAdCount());
                feedAdLoadParam.setBookId(adLoadParamInfo.getBookId());
                feedAdLoadParam.setImageW(adLoadParamInfo.getImageW());
                feedAdLoadParam.setImageH(adLoadParamInfo.getImageH());
                feedAdLoadParam.setTemplateW(adLoadParamInfo.getTemplateW());
                feedAdLoadParam.setTemplateH(adLoadParamInfo.getTemplateH());
                feedAdLoadParam.setActionPage(adLoadParamInfo.getActionPage());
                feedAdLoadParam.setUseCache(adLoadParamInfo.isUseCache());
                // Ad id, platform and loader type go into a nested AdIdItem, while scene type is
                // set on the outer parameter object; FeedAdLogInterceptor reads the id and
                // platform through getAdIdItem() and the scene through getSceneType(), so the
                // split must be kept.
                AdIdItem adIdItem = new AdIdItem();
                adIdItem.setId(adLoadParamInfo.getAdId());
                adIdItem.setAdPlatform(adLoadParamInfo.getAdPlatform());
                adIdItem.setLoaderType(adLoadParamInfo.getLoaderType());
                feedAdLoadParam.setSceneType(adLoadParamInfo.getSceneType());
                feedAdLoadParam.setAdIdItem(adIdItem);
                params.add(feedAdLoadParam);
            }
            // The manager is called once, after the loop, with every entry of the request.
            FeedAdManager.factory.getInstance().attachFeedAdWhenLaidOut(container, params, feedAdCallback);
        }
    }

    @Override
    public void preloadFeedAd(ViewGroup container, List<AdLoadParamInfo> adParam, FeedAdCallback feedAdCallback) {
        // Same null checks and empty-list early return as loadFeedAd.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        if (!adParam.isEmpty()) {
            List<FeedAdLoadParam> params = new ArrayList<>();
            // Built field for field like loadFeedAd; a change to that mapping has to be copied
            // here and in showFeedAdInto as well.
            for (AdLoadParamInfo adLoadParamInfo : adParam) {
                FeedAdLoadParam feedAdLoadParam = new FeedAdLoadParam();
                feedAdLoadParam.setAdCount(adLoadParamInfo.getAdCount());
                feedAdLoadParam.setBookId(adLoadParamInfo.getBookId());
                feedAdLoadParam.setImageW(adLoadParamInfo.getImageW());
                feedAdLoadParam.setImageH(adLoadParamInfo.getImageH());
                feedAdLoadParam.setTemplateW(adLoadParamInfo.getTemplateW());
                feedAdLoadParam.setTemplateH(adLoadParamInfo.getTemplateH());
                feedAdLoadParam.setActionPage(adLoadParamInfo.getActionPage());
                feedAdLoadParam.setUseCache(adLoadParamInfo.isUseCache());
                AdIdItem adIdItem = new AdIdItem();
                adIdItem.setId(adLoadParamInfo.getAdId());
                adIdItem.setAdPlatform(adLoadParamInfo.getAdPlatform());
                adIdItem.setLoaderType(adLoadParamInfo.getLoaderType());
                feedAdLoadParam.setSceneType(adLoadParamInfo.getSceneType());
                feedAdLoadParam.setAdIdItem(adIdItem);
                params.add(feedAdLoadParam);
            }
            // Goes to replaceFeedAdInContainer, unlike loadFeedAd, which uses
            // attachFeedAdWhenLaidOut.
            FeedAdManager.factory.getInstance().replaceFeedAdInContainer(container, params, feedAdCallback);
        }
    }

    @Override
    public void showFeedAdInto(ViewGroup container, List<AdLoadParamInfo> adParam, FeedAdCallback feedAdCallback) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(adParam, "adParam");
        if (!adParam.isEmpty()) {
            List<FeedAdLoadParam> params = new ArrayList<>();
            for (AdLoadParamInfo adLoadParamInfo : adParam) {
                FeedAdLoadParam feedAdLoadParam = new FeedAdLoadParam();
                feedAdLoadParam.setAdCount(adLoadParamInfo.getAdCount());
                feedAdLoadParam.setBookId(adLoadParamInfo.getBookId());
                feedAdLoadParam.setImageW(adLoadParamInfo.getImageW());
                feedAdLoadParam.setImageH(adLoadParamInfo.getImageH());
                feedAdLoadParam.setTemplateW(adLoadParamInfo.getTemplateW());
                feedAdLoadParam.setTemplateH(adLoadParamInfo.getTemplateH());
                feedAdLoadParam.setActionPage(adLoadParamInfo.getActionPage());
                feedAdLoadParam.setUseCache(adLoadParamInfo.isUseCache());
                AdIdItem adIdItem = new AdIdItem();
                adIdItem.setId(adLoadParamInfo.getAdId());
                adIdItem.setAdPlatform(adLoadParamInfo.getAdPlatform());
                adIdItem.setLoaderType(adLoadParamInfo.getLoaderType());
                feedAdLoadParam.setSceneType(adLoadParamInfo.getSceneType());
                feedAdLoadParam.setAdIdItem(adIdItem);
                params.add(feedAdLoadParam);
            }
            // Goes to addFeedAdToContainer; the building of params above is identical to the other
            // two methods.
            FeedAdManager.factory.getInstance().addFeedAdToContainer(container, params, feedAdCallback);
        }
    }

    @Override
    public void release() {
        // Makes no other call and touches no parameters or callbacks.
        FeedAdManager.factory.getInstance().initAdSdk();
    }
}

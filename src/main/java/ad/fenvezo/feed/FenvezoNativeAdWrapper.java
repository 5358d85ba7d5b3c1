/*
 * Adapts one FenveZo native-ad response to the app's FeedAdMaterial interface. Most getters read
 * straight from the stored response and return null or an empty value when no response is set. The
 * loader fills in the response, the owning feed ad and the callback through the setters right
 * after construction. The downloadStarted flag is shared with MaterialDownloadListener, which
 * setListener installs on the response and which reads and writes the flag through the static
 * access methods.
 */
package ad.fenvezo.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.polyunion.bean.AdSource;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.fenvezo.polyunion.view.NativeSelfRenderAdContainer;
import com.dz.foundation.base.module.AppModule;

import app.device.DeviceUtils;
import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdCallback;
import app.ad.api.feed.FeedAdListener;
import app.ad.api.feed.FeedAdMaterial;

import java.util.List;

public final class FenvezoNativeAdWrapper implements FeedAdMaterial {
    public FeedAdCallback callback;
    /**
     * MaterialDownloadListener sets this on the first positive progress of a download and clears
     * it when the download fails or finishes, so each download reports its start once.
     */
    public boolean downloadStarted;
    public FeedAd feedAd;
    public NativeAdsResponse nativeAd;

    /**
     * These static accessors are the path MaterialDownloadListener uses to read and write the
     * flag.
     */
    public static final boolean access$isDownloadStarted(FenvezoNativeAdWrapper fenvezoNativeAdWrapper) {
        return fenvezoNativeAdWrapper.downloadStarted;
    }

    public static final void access$setDownloadStarted(FenvezoNativeAdWrapper fenvezoNativeAdWrapper, boolean z) {
        fenvezoNativeAdWrapper.downloadStarted = z;
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public void bindView(ViewGroup viewGroup, Context context, View view) {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return;
        }
        // Hands the container and view to the SDK for click handling. Does nothing before a
        // response is set.
        nativeAdsResponse.registerNativeClickableView(viewGroup, context, view);
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public ViewGroup createContainer(Context context) {
        return new NativeSelfRenderAdContainer(context);
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public void destroy() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return;
        }
        // Releases the SDK response, but the field keeps its reference afterwards.
        nativeAdsResponse.onDestroy();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getAdPlatform() {
        AdSource adSource;
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        Integer num = null;
        // Example: a source code of 57 gives "2". A null response, a null source, a null code or
        // any code outside the five listed all give an empty string.
        if (nativeAdsResponse != null && (adSource = nativeAdsResponse.getAdSource()) != null) {
            num = adSource.getCode();
        }
        // Maps the ad source code to the platform index.
        return (num != null && num.intValue() == 34) ? "0" : (num != null && num.intValue() == 32) ? "1" : (num != null && num.intValue() == 57) ? "2" : (num != null && num.intValue() == 85) ? "3" : (num != null && num.intValue() == 123) ? "4" : "";
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public View getAdView() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        // Ads are accepted for their images alone, so the response may have no video view and this
        // can return null.
        return nativeAdsResponse.getVideoView();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getAppName() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        return nativeAdsResponse.getAppName();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public Integer getAdType() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        Integer interactionType = nativeAdsResponse == null ? null : nativeAdsResponse.getInteractionType();
        // Interaction type 2 maps to 1. Any other value, a null type or a missing response maps to
        // 0.
        return interactionType == null || interactionType.intValue() != 2 ? Integer.valueOf(0) : Integer.valueOf(1);
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getDesc() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        return nativeAdsResponse.getDesc();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getIconUrl() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        // The icon is taken from the response's logo URL.
        return nativeAdsResponse.getLogoUrl();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public List<String> getImageUrls() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        return nativeAdsResponse.getImageUrls();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getMaterialName() {
        return FeedAdMaterial.FeedAdMaterialDefaults.describe(this);
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getTemplateStyle() {
        Integer selfRenderAdMediaType;
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse != null) {
            selfRenderAdMediaType = nativeAdsResponse.getSelfRenderAdMediaType();
        } else {
            selfRenderAdMediaType = null;
        }
        // Media type 1 is an image layout. Style 1 gives big image and style 3 gives three images.
        // Any other style gives three images only when there are at least three URLs, so a null
        // style with two URLs yields big image. Media type 2 gives video, and anything else gives
        // an empty string.
        if (selfRenderAdMediaType != null && selfRenderAdMediaType.intValue() == 1) {
            NativeAdsResponse nativeAdsResponse2 = this.nativeAd;
            Integer selfRenderAdStyle = nativeAdsResponse2 != null ? nativeAdsResponse2.getSelfRenderAdStyle() : null;
            if (selfRenderAdStyle == null || selfRenderAdStyle.intValue() != 1) {
                if (selfRenderAdStyle != null && selfRenderAdStyle.intValue() == 3) {
                    return "ad_style_three_img";
                }
                NativeAdsResponse nativeAdsResponse3 = this.nativeAd;
                int imageCount = 0;
                if (nativeAdsResponse3 != null) {
                    List<String> imageUrls = nativeAdsResponse3.getImageUrls();
                    if (imageUrls != null) {
                        imageCount = imageUrls.size();
                    }
                }
                if (imageCount >= 3) {
                    return "ad_style_three_img";
                }
            }
            return "ad_style_big_img";
        } else if (selfRenderAdMediaType != null && selfRenderAdMediaType.intValue() == 2) {
            return "ad_style_video";
        } else {
            return "";
        }
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getTitle() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return null;
        }
        return nativeAdsResponse.getTitle();
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public String getId() {
        // No ad id is exposed; the result is always an empty string.
        return "";
    }

    /**
     * MaterialDownloadListener reads this at event time to reach the ad's callback.
     */
    public final FeedAdCallback getCallback() {
        return this.callback;
    }

    public final FeedAd getFeedAd() {
        return this.feedAd;
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public boolean isValid() {
        if (DeviceUtils.instance.isPackageInstalled(AppModule.INSTANCE.getApplication(), this.nativeAd != null ? this.nativeAd.getPackageName() : null)) {
            NativeAdsResponse nativeAdsResponse = this.nativeAd;
            if (nativeAdsResponse != null && Integer.valueOf(2).equals(nativeAdsResponse.getInteractionType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is forwarded to the SDK on pause, unlike resume.
     */
    @Override // app.ad.api.feed.FeedAdMaterial
    public void onPause() {
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public void registerInteraction() {
        FeedAdListener feedAdListener = this.callback;
        if (feedAdListener != null) {
            feedAdListener.onAdClosed(this.feedAd);
        }
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public void resume() {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return;
        }
        nativeAdsResponse.onResume();
    }

    public final void setCallback(FeedAdCallback feedAdCallback) {
        this.callback = feedAdCallback;
    }

    public final void setFeedAd(FeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override // app.ad.api.feed.FeedAdMaterial
    public void setListener(FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener) {
        NativeAdsResponse nativeAdsResponse = this.nativeAd;
        if (nativeAdsResponse == null) {
            return;
        }
        // Each call installs a new MaterialDownloadListener that wraps the given listener together
        // with this wrapper. With no response set, no listener is attached.
        nativeAdsResponse.setAppDownloadListener(new MaterialDownloadListener(feedAdMaterialListener, this));
    }

    public final void setNativeAd(NativeAdsResponse nativeAdsResponse) {
        this.nativeAd = nativeAdsResponse;
    }
}

/*
 * Receives the SDK's per-ad action events and forwards some of them to the callback for the feed
 * ad set by bind. bind must run before the handler is attached to a response, because each
 * forwarded event reads both fields and is dropped while the callback is null. Express-render,
 * dislike-dialog and download-confirm events are ignored.
 */
package ad.fenvezo.feed;

import android.view.View;

import com.fenvezo.polyunion.view.NativeAdsResponse;

import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdCallback;
import app.ad.api.feed.FeedAdListener;

public final class NativeAdActionHandler implements NativeAdsResponse.NativeActionListener {
    public FeedAdCallback callback;
    public FeedAd feedAd;

    /**
     * The loader calls this right after the feed ad and its material are built, then attaches the
     * handler to the response.
     */
    public final void bind(FeedAd feedAd, FeedAdCallback feedAdCallback) {
        this.feedAd = feedAd;
        this.callback = feedAdCallback;
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onAdClick(String str) {
        FeedAdListener feedAdListener = this.callback;
        if (feedAdListener == null) {
            return;
        }
        feedAdListener.onAdDestroyed(this.feedAd);
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onAdClose(String str) {
        FeedAdListener feedAdListener = this.callback;
        if (feedAdListener == null) {
            return;
        }
        feedAdListener.onAdClosed(this.feedAd);
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onAdShow() {
        FeedAdListener feedAdListener = this.callback;
        if (feedAdListener == null) {
            return;
        }
        feedAdListener.onAdPaused(this.feedAd);
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onDislikeDialogShow() {
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onDownloadConfirmDialogDismissed() {
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onError(String str) {
        FeedAdCallback feedAdCallback = this.callback;
        if (feedAdCallback == null) {
            return;
        }
        // No load parameters are known at this point, so null is passed along with an empty code
        // and the SDK's message.
        feedAdCallback.onAdLoadFailed(null, "", str);
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onExpressRenderFail(String str) {
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onExpressRenderSuccess(View view, float f, float f2) {
    }

    @Override // com.fenvezo.polyunion.view.NativeAdsResponse.NativeActionListener
    public void onExpressRenderTimeout() {
    }
}

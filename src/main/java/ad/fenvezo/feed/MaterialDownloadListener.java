/*
 * Relays FenveZo app-download events for one ad to the material listener given to the wrapper and,
 * for some events, to the feed-ad callback stored in the wrapper. A null material listener or
 * callback is skipped. The wrapper's callback and feed ad are read when each event arrives. The
 * wrapper's shared downloadStarted flag turns the first positive progress of a download into a
 * one-time start notification.
 */
package ad.fenvezo.feed;

import com.fenvezo.polyunion.listener.FenveZoAppDownloadListener;

import app.ad.api.feed.FeedAdListener;
import app.ad.api.feed.FeedAdMaterial;

public final class MaterialDownloadListener implements FenveZoAppDownloadListener {
    public final FeedAdMaterial.FeedAdMaterialListener materialListener;
    /**
     * Provides the callback, the feed ad and the shared flag.
     */
    public final FenvezoNativeAdWrapper wrapper;

    public MaterialDownloadListener(FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener, FenvezoNativeAdWrapper fenvezoNativeAdWrapper) {
        this.materialListener = feedAdMaterialListener;
        this.wrapper = fenvezoNativeAdWrapper;
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onDownloadFailed() {
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onDownloadFailed();
        }
        // Clearing the flag lets a retried download report its start again.
        FenvezoNativeAdWrapper.access$setDownloadStarted(this.wrapper, false);
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onDownloadFinished() {
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onDownloadFinished();
        }
        FeedAdListener feedAdListener = this.wrapper.getCallback();
        if (feedAdListener != null) {
            feedAdListener.onAdExposed(this.wrapper.getFeedAd());
        }
        // Cleared after completion so that a later download of the same ad counts as a new start.
        FenvezoNativeAdWrapper.access$setDownloadStarted(this.wrapper, false);
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onDownloadPaused() {
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onDownloadPaused();
        }
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onIdle() {
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onIdle();
        }
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onInstalled() {
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onInstalled();
        }
        FeedAdListener feedAdListener = this.wrapper.getCallback();
        if (feedAdListener != null) {
            feedAdListener.onAdResumed(this.wrapper.getFeedAd());
        }
    }

    @Override // com.fenvezo.polyunion.listener.FenveZoAppDownloadListener
    public void onProgressUpdate(int i) {
        // Report the download start only once per download.
        if (i > 0 && !FenvezoNativeAdWrapper.access$isDownloadStarted(this.wrapper)) {
            FeedAdListener feedAdListener2 = this.wrapper.getCallback();
            if (feedAdListener2 != null) {
                feedAdListener2.onAdPrepared(this.wrapper.getFeedAd());
            }
            // Set after notifying, so later updates in the same download skip this branch.
            FenvezoNativeAdWrapper.access$setDownloadStarted(this.wrapper, true);
        }
        // Every progress value, including zero, is still forwarded after the start check. Example:
        // updates 0, 5 and 10 reach the material listener three times, and the callback once, at
        // 5.
        FeedAdMaterial.FeedAdMaterialListener feedAdMaterialListener = this.materialListener;
        if (feedAdMaterialListener != null) {
            feedAdMaterialListener.onProgressUpdate(i);
        }
    }
}

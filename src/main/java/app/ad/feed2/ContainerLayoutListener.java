/*
 * Attaches one given feed ad component to a container after layout gives the container a positive
 * width, replacing any children and refreshing the ad. Zero-width passes are reported through the
 * manager and retried on the next pass.
 */
package app.ad.feed2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.device.Logger;

import com.dz.business.ad.ui.NormalFeedAdComp;

public final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup container;
    public final NormalFeedAdComp comp;
    public final FeedAdManager manager;

    public ContainerLayoutListener(ViewGroup viewGroup, NormalFeedAdComp normalFeedAdComp, FeedAdManager feedAdManager) {
        this.container = viewGroup;
        this.comp = normalFeedAdComp;
        this.manager = feedAdManager;
    }

    @Override
    public void onGlobalLayout() {
        Logger.instance.error("king_ad", " onGlobalLayout");
        int width = this.container.getWidth();
        int height = this.container.getHeight();
        // The listener is removed only on this branch, so each zero-width pass logs again and
        // waits for the next one.
        if (width > 0) {
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the ad fills the
            // container's width and sizes its own height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            this.container.removeAllViews();
            this.container.addView(this.comp, layoutParams);
            NormalFeedAdComp normalFeedAdComp = this.comp;
            if (normalFeedAdComp != null) {
                normalFeedAdComp.refreshAd();
            }
        } else {
            FeedAdManager.handleZeroWidth(this.manager);
        }
    }
}

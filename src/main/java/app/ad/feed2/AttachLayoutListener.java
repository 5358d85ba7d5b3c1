/*
 * Adds the manager's current feed ad view to a container once a layout pass gives the container a
 * positive width, then refreshes the ad. Until then, each pass only reports the zero width through
 * the manager.
 */
package app.ad.feed2;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dz.business.ad.ui.NormalFeedAdComp;

public final class AttachLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup container;
    public final FeedAdManager manager;

    public AttachLayoutListener(ViewGroup viewGroup, FeedAdManager feedAdManager) {
        this.container = viewGroup;
        this.manager = feedAdManager;
    }

    @Override
    public void onGlobalLayout() {
        int width = this.container.getWidth();
        int height = this.container.getHeight();
        // With a width of 0 the listener stays registered, so it fires again on the next layout
        // pass.
        if (width > 0) {
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            this.container.removeAllViews();
            ViewGroup viewGroup = this.container;
            // feedAdComp is read from the manager now, not when the listener was added, so a
            // component swapped in meanwhile is the one attached.
            viewGroup.addView(FeedAdManager.getFeedAdComp(this.manager), layoutParams);
            NormalFeedAdComp feedAdComp = FeedAdManager.getFeedAdComp(this.manager);
            if (feedAdComp != null) {
                feedAdComp.refreshAd();
            }
        } else {
            FeedAdManager.handleZeroWidth(this.manager);
        }
    }
}

package com.dz.foundation.ui.view.banner.listener;

/** Told when a banner page is tapped, with the page's data and position. */
public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}

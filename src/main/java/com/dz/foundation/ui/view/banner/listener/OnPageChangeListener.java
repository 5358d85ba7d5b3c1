package com.dz.foundation.ui.view.banner.listener;

/** Told as the banner's pages scroll and settle, as ViewPager2 tells its callbacks. */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

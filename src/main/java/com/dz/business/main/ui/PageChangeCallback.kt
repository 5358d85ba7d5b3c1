/*
 * Page change callback for the main pager; selections are ignored.
 */
package com.dz.business.main.ui

import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {

    }
}

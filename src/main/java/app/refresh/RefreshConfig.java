/*
 * Installs app-wide defaults for the refresh layout through the layout's companion. The footer
 * creator only adjusts layout flags, and the header creator builds a DzRefreshHeader. register()
 * is what installs both creators.
 */
package app.refresh;

import android.content.Context;

import com.dz.business.base.ui.refresh.DzSmartRefreshLayout;
import com.dz.foundation.ui.view.refresh.DzRefreshHeader;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;


public final class RefreshConfig {
    public static final RefreshConfig instance = new RefreshConfig();

    public final void register() {
        DzSmartRefreshLayout.Companion.setDefaultFooterCreator((context, layout) -> setupLayout(context, layout));
        DzSmartRefreshLayout.Companion.setDefaultHeaderCreator((context, layout) -> createHeader(context, layout));
    }

    public static final void setupLayout(Context context, RefreshLayout layout) {
        // Pull-to-refresh is on, while load-more and automatic load-more are off, so the footer
        // stays idle unless a screen turns it on.
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(false);
        // Footer follows the content once there is no more data, and the footer does not shift the
        // content.
        layout.setEnableFooterFollowWhenNoMoreData(true);
        layout.setEnableFooterTranslationContent(false);
        layout.setEnableAutoLoadMore(false);
    }

    public static final RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return new DzRefreshHeader(context);
    }
}

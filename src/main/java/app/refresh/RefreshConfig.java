package app.refresh;

import android.content.Context;

import com.dz.business.base.ui.refresh.DzSmartRefreshLayout;
import com.dz.foundation.ui.view.refresh.DzRefreshHeader;

import f.m.a.a.a.a.d;

import g.e_2;

@e_2
public final class RefreshConfig {
    public static final RefreshConfig instance = new RefreshConfig();

    public final void register() {
        DzSmartRefreshLayout.Companion.setDefaultFooterCreator((context, layout) -> setupLayout(context, layout));
        DzSmartRefreshLayout.Companion.setDefaultHeaderCreator((context, layout) -> createHeader(context, layout));
    }

    public static final void setupLayout(Context context, f.m.a.a.a.a.f_2 layout) {
        layout.f(true);
        layout.d(false);
        layout.b(true);
        layout.c(false);
        layout.a(false);
    }

    public static final d createHeader(Context context, f.m.a.a.a.a.f_2 layout) {
        return new DzRefreshHeader(context, null, 0, 6, null);
    }
}

/*
 * Registers the store module's service and page routes when the module is created. onCreate passes
 * RedDotPage with StoreFragmentProvider to ServiceRegistry, then maps each route produced by the
 * StoreMR singleton to the Activity that opens it. The protocol and exit callbacks have empty
 * bodies.
 */
package com.dz.business.store;

import app.red.dot.RedDotPage;
import app.store2.StoreFragmentProvider;
import app.service.ServiceRegistry;
import router.RouteExtKt;
import com.dz.business.base.store.StoreMR;
import com.dz.business.store.ui.page.CommonChannelActivity;
import com.dz.business.store.ui.page.CommonListActivity;
import com.dz.business.store.ui.page.LimitFreeActivity;
import com.dz.business.store.ui.page.RankActivity;
import com.dz.business.store.ui.page.TagRankActivity;
import com.dz.foundation.base.module.LibModule;

public final class StoreModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry.registerService(RedDotPage.class, StoreFragmentProvider.class);
        // Fetched once and reused for all five routeTo calls below.
        StoreMR storeMR = StoreMR.Companion.getInstance();
        // 排行榜页
        RouteExtKt.routeTo(storeMR.rank(), RankActivity.class);
        // 限免页
        RouteExtKt.routeTo(storeMR.limitFree(), LimitFreeActivity.class);
        // 通用列表页
        RouteExtKt.routeTo(storeMR.commonList(), CommonListActivity.class);
        // 通用Tab切换列表页
        RouteExtKt.routeTo(storeMR.commonChannel(), CommonChannelActivity.class);
        // 标签排行榜
        RouteExtKt.routeTo(storeMR.tagRank(), TagRankActivity.class);
    }

    /**
     * Protocol consent needs no handling here, so the body stays empty.
     */
    @Override
    public void onAgreeProtocol(boolean isAgree) {

    }

    /**
     * App exit needs no cleanup here either.
     */
    @Override
    public void onAppExit() {

    }
}

/*
 * Declares the store module's routes. Each abstract method is tagged through @Describe with one of
 * the route keys below and returns the intent type that holds that page's parameters. Callers get
 * the one router object, a proxy that Router builds for this interface, through get(),
 * getRouter(), instance() or the Companion holder.
 */
package com.dz.business.base.store;

import com.dz.business.base.store.intent.LimitFreeIntent;
import com.dz.business.base.store.intent.RankIntent;
import com.dz.business.base.store.intent.StoreCommonChannelIntent;
import com.dz.business.base.store.intent.StoreCommonListIntent;
import com.dz.business.base.store.intent.TagRankIntent;
import com.dz.foundation.router.IModuleRouter;

import router.Router;
import app.annotation.Describe;

import kotlin.jvm.internal.Intrinsics;

public interface StoreMR extends IModuleRouter {

    StoreRouterHolder Companion = StoreRouterHolder.INSTANCE;
    // Callers reach the router under these names too.
    static StoreMR get() { return StoreRouterHolder.instance; }
    static StoreMR getRouter() { return StoreRouterHolder.instance; }
    static StoreMR instance() { return StoreRouterHolder.instance; }

    String LIMIT_FREE = "limit_free";

    String COMMON_LIST = "column";

    String COMMON_CHANNEL = "channel_second";

    String RANK = "rank";

    String TAG_RANK = "ranktab_second";

    /**
     * Holds the shared proxy. The proxy is created in the static initializer when this class is
     * first initialized, so every accessor returns the same object. Creation fails with an
     * exception if Router hands back null.
     */
    final class StoreRouterHolder {

        public static final StoreRouterHolder INSTANCE = new StoreRouterHolder();
        public static final StoreMR instance;

        static {
            IModuleRouter router = Router.getInstance().createModuleProxy(StoreMR.class);
            Intrinsics.checkNotNullExpressionValue(router, "getInstance().of(this)");
            instance = (StoreMR) router;
        }

        public final StoreMR getRouter() {
            return instance;
        }

        public final StoreMR getInstance() { return instance; }
    }

    @Describe(LIMIT_FREE)
    LimitFreeIntent limitFree();

    @Describe(COMMON_LIST)
    StoreCommonListIntent commonList();

    @Describe(COMMON_CHANNEL)
    StoreCommonChannelIntent commonChannel();

    @Describe(RANK)
    RankIntent rank();

    @Describe(TAG_RANK)
    TagRankIntent tagRank();
}

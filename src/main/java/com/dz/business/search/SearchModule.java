/*
 * Runs when the module is created. It fetches the SearchMR router once and maps its search and
 * author-page routes to their activity classes. It then registers SearchRepository with
 * ServiceRegistry under the AppStartController type. Agreeing to the protocol and exiting the app
 * need no work here.
 */
package com.dz.business.search;

import com.dz.business.base.search.SearchMR;
import com.dz.business.search.ui.AuthorPageActivity;
import com.dz.business.search.ui.SearchActivity;
import com.dz.foundation.base.module.LibModule;

import app.main.state.AppStartController;
import app.search.SearchRepository;
import app.service.ServiceRegistry;
import router.RouteExtKt;

/** Search module: binds SearchMR's search page and author page, and registers its service. */
public final class SearchModule extends LibModule {

    @Override
    public void onAgreeProtocol(boolean z) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        SearchMR router = SearchMR.Companion.get();
        RouteExtKt.routeTo(router.search(), SearchActivity.class);
        RouteExtKt.routeTo(router.authorPage(), AuthorPageActivity.class);
        ServiceRegistry.INSTANCE.registerService(AppStartController.class, SearchRepository.class);
    }
}
